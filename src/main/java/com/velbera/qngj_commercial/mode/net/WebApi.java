/*
 * Declares the Retrofit service contract the merchant app uses to reach its backend: each abstract
 * method maps to one HTTP endpoint, and a proxy from Retrofit.create turns each call into a Call
 * object that sends nothing until execute or enqueue runs it. Arguments reach the server in one of
 * four shapes: url-encoded form fields, query-string parameters, a prebuilt or
 * converter-serialized body, or a list of multipart parts. Each reply is decoded into the bean
 * named as the Call's type argument by the converter on the Retrofit instance, or left raw where
 * that type is ResponseBody. The interface holds no mutable state.
 */
package com.velbera.qngj_commercial.mode.net;

import com.velbera.qngj_commercial.bean.AddSourceTouristsBean;
import com.velbera.qngj_commercial.bean.AddressCodeBean;
import com.velbera.qngj_commercial.bean.AuthorityManageBean;
import com.velbera.qngj_commercial.bean.BookkeepingSheetBean;
import com.velbera.qngj_commercial.bean.BusinessEntry;
import com.velbera.qngj_commercial.bean.CalendarDataNewBean;
import com.velbera.qngj_commercial.bean.CatalogBean;
import com.velbera.qngj_commercial.bean.ChangLineBean;
import com.velbera.qngj_commercial.bean.ChargeIngaDetailsBean;
import com.velbera.qngj_commercial.bean.CheckInGuideBean;
import com.velbera.qngj_commercial.bean.CleanHouseBean;
import com.velbera.qngj_commercial.bean.CleanHouseStateBean;
import com.velbera.qngj_commercial.bean.CleanHouseTypeBean;
import com.velbera.qngj_commercial.bean.CleanScheduleBean;
import com.velbera.qngj_commercial.bean.CleanrInfoEntry;
import com.velbera.qngj_commercial.bean.CounterDetailsBean;
import com.velbera.qngj_commercial.bean.DetailsGoodEntry;
import com.velbera.qngj_commercial.bean.DeviceBean;
import com.velbera.qngj_commercial.bean.DeviceTypeNewBean;
import com.velbera.qngj_commercial.bean.EnterPriceUserBean;
import com.velbera.qngj_commercial.bean.EnterPriseUserBean;
import com.velbera.qngj_commercial.bean.EquipmentSetBean;
import com.velbera.qngj_commercial.bean.FoodDetailsEntry;
import com.velbera.qngj_commercial.bean.FoodListEntry;
import com.velbera.qngj_commercial.bean.FoodOrderEntry;
import com.velbera.qngj_commercial.bean.GoodDetailsEntry;
import com.velbera.qngj_commercial.bean.GoodListEntry;
import com.velbera.qngj_commercial.bean.HouseListBean;
import com.velbera.qngj_commercial.bean.HouseLookPassWordBean;
import com.velbera.qngj_commercial.bean.HousePriceBean;
import com.velbera.qngj_commercial.bean.HousingSianaBean;
import com.velbera.qngj_commercial.bean.IsHouseFinishBean;
import com.velbera.qngj_commercial.bean.KeFuBean;
import com.velbera.qngj_commercial.bean.LockDetailsBean;
import com.velbera.qngj_commercial.bean.LoginRebutBean;
import com.velbera.qngj_commercial.bean.MessageIsReadBean;
import com.velbera.qngj_commercial.bean.NetHouseDetailsBean;
import com.velbera.qngj_commercial.bean.NewAllUserBean;
import com.velbera.qngj_commercial.bean.NewDeviceTypeBean;
import com.velbera.qngj_commercial.bean.NewOrderMessageBean;
import com.velbera.qngj_commercial.bean.NewStoreDataBean;
import com.velbera.qngj_commercial.bean.OrderDetailsBean;
import com.velbera.qngj_commercial.bean.OrderListBean;
import com.velbera.qngj_commercial.bean.PassWordRecordBean;
import com.velbera.qngj_commercial.bean.PayMentBean;
import com.velbera.qngj_commercial.bean.PayTypeListBean;
import com.velbera.qngj_commercial.bean.ProjectListBean;
import com.velbera.qngj_commercial.bean.QnMessageBean;
import com.velbera.qngj_commercial.bean.ReserveBean;
import com.velbera.qngj_commercial.bean.ReserveJsjBean;
import com.velbera.qngj_commercial.bean.ReserveZcBean;
import com.velbera.qngj_commercial.bean.ResetPasswordBean;
import com.velbera.qngj_commercial.bean.RestaurantListBean;
import com.velbera.qngj_commercial.bean.SameMonthMoneyBean;
import com.velbera.qngj_commercial.bean.SeeUnBindBean;
import com.velbera.qngj_commercial.bean.ServicePeopleBean;
import com.velbera.qngj_commercial.bean.SimilarHouseNumberBean;
import com.velbera.qngj_commercial.bean.SourceTouristsBean;
import com.velbera.qngj_commercial.bean.StoreBean;
import com.velbera.qngj_commercial.bean.StoreDetailsBean;
import com.velbera.qngj_commercial.bean.StoreHouseListBean;
import com.velbera.qngj_commercial.bean.StoreListBean;
import com.velbera.qngj_commercial.bean.SuperManageListBean;
import com.velbera.qngj_commercial.bean.SystemBannerMessageEntry;
import com.velbera.qngj_commercial.bean.SystemMessageBean;
import com.velbera.qngj_commercial.bean.SystemMessageDetailsBean;
import com.velbera.qngj_commercial.bean.TallerUserDetailsBean;
import com.velbera.qngj_commercial.bean.TaskStaticBean;
import com.velbera.qngj_commercial.bean.TeamUserBean;
import com.velbera.qngj_commercial.bean.ToDayStateBean;
import com.velbera.qngj_commercial.bean.TodayOrderBean;
import com.velbera.qngj_commercial.bean.UserBean;
import com.velbera.qngj_commercial.bean.UserDetailsBean;
import com.velbera.qngj_commercial.bean.UserInfoBean;
import com.velbera.qngj_commercial.bean.UserMemberBean;
import com.velbera.qngj_commercial.bean.UserMenuBean;
import com.velbera.qngj_commercial.bean.VersionUpdateBean;
import com.velbera.qngj_commercial.bean.VipLevelBean;
import com.velbera.qngj_commercial.bean.WifiListBean;
import com.velbera.qngj_commercial.bean.YzmBean;
import com.velbera.qngj_commercial.bean.YzmLoginSuccessEntry;
import com.velbera.qngj_commercial.event.SuccessEntry;
import com.velbera.qngj_commercial.event.SuccessTagEntry;
import com.velbera.qngj_commercial.mode.net.bean.AccessTokenBean;
import com.velbera.qngj_commercial.mode.net.bean.AddPersonBean;
import com.velbera.qngj_commercial.mode.net.bean.AddPersonOrder;
import com.velbera.qngj_commercial.mode.net.bean.BodyMode;
import com.velbera.qngj_commercial.mode.net.bean.CheckOutBean;
import com.velbera.qngj_commercial.mode.net.bean.CodeOrderBean;
import com.velbera.qngj_commercial.mode.net.bean.CommonBean;
import com.velbera.qngj_commercial.mode.net.bean.CsBean;
import com.velbera.qngj_commercial.mode.net.bean.EidCommonBean;
import com.velbera.qngj_commercial.mode.net.bean.EidInfoBean;
import com.velbera.qngj_commercial.mode.net.bean.FaceCheckResult;
import com.velbera.qngj_commercial.mode.net.bean.IdCardCheckBean;
import com.velbera.qngj_commercial.mode.net.bean.ImageCheckSubBean;
import com.velbera.qngj_commercial.mode.net.bean.ImageTypeBean;
import com.velbera.qngj_commercial.mode.net.bean.LockInfoV2Bean;
import com.velbera.qngj_commercial.mode.net.bean.LoginBean;
import com.velbera.qngj_commercial.mode.net.bean.LookTypeBean;
import com.velbera.qngj_commercial.mode.net.bean.MyOrderBean;
import com.velbera.qngj_commercial.mode.net.bean.PersonFaceBean;
import com.velbera.qngj_commercial.mode.net.bean.PersonListBean;
import com.velbera.qngj_commercial.mode.net.bean.SmsBean;
import com.velbera.qngj_commercial.mode.net.bean.SubmitIssueBean;
import com.velbera.qngj_commercial.mode.net.bean.SwitchLookBean;
import com.velbera.qngj_commercial.mode.net.bean.TempPwdBean;
import com.velbera.qngj_commercial.mode.net.bean.TruePersonBean;
import com.velbera.qngj_commercial.mode.net.bean.VersionCheckBean;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.UpPlatFormBean;
import com.velbera.qngj_commercial.ui.modular.house_resources_manage.creat.HouseTypeBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface WebApi {

    /**
     * Like every field of an interface, these 17 strings are implicitly public, static and final.
     * Each one holds its own name in lower case: ADD_PERSON_PHONE_LIST, for example, is
     * 'add_person_phone_list'. None of the request annotations in this interface refer to them.
     * Because they are compile-time constants, any class that reads one gets the value copied in
     * when it is compiled, so a changed value only takes effect in classes that are recompiled
     * afterwards.
     */
    String ADD_PERSON_PHONE_LIST = "add_person_phone_list";
    String AUTH_CARD = "auth_card";
    String AUTH_NAME = "auth_name";
    String CODE_CODE = "code_code";
    String CODE_NAME = "code_name";
    String HOUSE_CHECK_IN_TIME = "house_check_in_time";
    String HOUSE_NAME = "house_name";
    String IS_FIRST_LAUNCHER = "is_first_launcher";
    /**
     * The value matches the 'mobile_id' form field named by mobileUpdateHeadImg,
     * mobileUpdateNickName, mobileRrhy_three, mobileOauthCoderRrhyThree and
     * mobileUpdatePasswordV2. Those annotations spell the name out instead of using this constant,
     * so changing either one leaves the other as it was.
     */
    String MOBILE_ID = "mobile_id";
    String NEXT_STEP = "next_step";
    String NOT_CURRENT_USER = "not_current_user";
    String SHARE_CODE = "share_code";
    String USER_NICKNAME = "user_nickname";
    String USER_ORDER_ID = "user_order_id";
    String USER_PHONE = "user_phone";
    String WIFI_ITEM_NAME = "wifi_item_name";
    String WIFI_ITEM_POSITION = "wifi_item_position";


    /**
     * 根据业务获取业务列表
     *
     * @param operator_id 编号
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/menu/queryMenuByOperator_id")
    Call<CatalogBean> business(@Field("operator_id") String operator_id);

    /**
     * 获取商户详情
     *
     * @param operator_id 编号
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/goperator/selectOperatorById")
    Call<BusinessEntry> businessDetails(@Field("operator_id") String operator_id);


    /**
     * 全部业务显示
     *
     * @param operator_id
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/menu/queryCustomMenu")
    Call<UserMenuBean> commonl_use(@Field("operator_id") String operator_id);

    /**
     * 核身认证
     *
     * @param order_id 订单ID
     * @param name     姓名
     * @param card     证件号码
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/authentication/rrhy_two")
    Call<TruePersonBean> rrhy_two(@Field("order_id") String order_id, @Field("name") String name, @Field("card") String card);


    /**
     * 注册 、忘记密碼獲取驗證碼
     *
     * @param phone 手机号
     * @param id    1（注册）2（忘记密码）
     * @return 短信图片
     */
    @FormUrlEncoded
    @POST("/newAccount/register/smsCode")
    Call<SmsBean> smsCode(@Field("phone") String phone, @Field("id") String id);


    /**
     * 密码登录
     *
     * @param username 账号
     * @param password 密码
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/register/login")
    Call<LoginRebutBean> accountLogin(@Field("username") String username, @Field("password") String password);


    /**
     * @param username 手机号码
     * @param password 密码
     * @param code     验证码
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/register/forgetPassword")
    Call<ResetPasswordBean> resetPassword(@Field("username") String username, @Field("password") String password, @Field("code") String code);


    /**
     * 获取用户详情
     *
     * @param operator_id 用户编号
     * @return SUCCESS      true为成功false为失败
     */
    @FormUrlEncoded
    @POST("/newAccount/register/getOperatorLoginSimple")
    Call<UserInfoBean> userInfo(@Field("operator_id") String operator_id);


    /**
     * 商户端--下单接口--支持单独房型下单（旧版）
     *
     * @param data
     * @return
     */
    @POST("/newOrder/newOrder/insertOrder")
    Call<SuccessEntry> addNewOrder(@Body RequestBody data);


    /**
     * 商户端--下单接口--支持多房型下单（新版）
     *
     * @param data
     * @return
     */
    @POST("/newOrder/newOrder/insertOrderList")
    Call<SuccessEntry> addMoreNewOrder(@Body RequestBody data);



    /**
     * 商户端--编辑订单接口
     *
     * @param data
     * @return
     */
    @POST("/newOrder/newOrder/editOrder")
    Call<SuccessEntry> editOrder(@Body RequestBody data);


    /**
     * 商家端--提交反馈意见
     *
     * @return SUCCESS      true为成功false为失败
     */
    @FormUrlEncoded
    @POST("/message/feedback/insertFeedback/web")
    Call<SuccessEntry> insertFeedback(@FieldMap Map<String, Object> maps);


    /**
     * 删除消息
     *
     * @return SUCCESS      true为成功false为失败
     */
    @FormUrlEncoded
    @POST("/advertise/rememberA/delRememberA")
    Call<SuccessEntry> deleteMessage(@Field("id") String id);

    /**
     * 删除系统消息
     *
     * @return SUCCESS      true为成功false为失败
     */
    @FormUrlEncoded
    @POST("/message/message/deleteSystem")
    Call<SuccessEntry> delRememberA(@Field("id") String id);


    /**
     * 删除消息
     *
     * @return SUCCESS      true为成功false为失败
     */
    @FormUrlEncoded
    @POST("/message/message/deleteMessage")
    Call<SuccessEntry> deleteMessageKeFu(@Field("id") String id);


    /**
     * 商家端--系统消息(分页)
     *
     * @return SUCCESS      true为成功false为失败
     */
    @FormUrlEncoded
    @POST("/message/message/selectSystem")
    Call<SystemMessageBean> systemMessage(@Field("operator_id") String operator_id, @Field("store_id") String store_id);

    /**
     * 商家端--系统消息(分页)
     *
     * @return SUCCESS      true为成功false为失败
     */
    @FormUrlEncoded
    @POST("/message/message/selectMessage")
    Call<KeFuBean> systemMessagekeFu(@Field("operator_id") String operator_id, @Field("store_id") String store_id);

    /**
     * 获取系统消息列表
     */
    @FormUrlEncoded
    @POST("/message/message/selectSystemById")
    Call<SystemMessageDetailsBean> selectSystemById(@Field("id") int id);

    /**
     * 获取系统消息列表
     */
    @FormUrlEncoded
    @POST("/message/message/selectMessageById")
    Call<QnMessageBean> selectMessageById(@Field("id") int id);


    /**
     * 根据ID
     * 删除运营主体
     *
     * @param store_id 运营主体ID
     * @return
     */
    @POST("/newAccount/storeApi/destroyStoreInfo")
    Call<ResetPasswordBean> deleteStore(@Query("store_id") String store_id, @Query("operator_id") String operator_id);

    /**
     * 获取
     * 运营主体列表
     *
     * @param operator_id
     * @return
     */
    @GET("/newAccount/storeApi/queryStoreList")
    Call<StoreListBean> storeList(@Query("operator_id") String operator_id, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("/newAccount/storeApi/queryStoreList")
    Call<StoreListBean> storeListMap(@QueryMap Map<String, Object> data);
    /**
     * 获取
     * 根据运营主体ID获取运营主体信息
     *
     * @param store_id
     * @return
     */
    @GET("/newAccount/storeApi/queryStoreInfoByStoreId")
    Call<StoreDetailsBean> storeDetails(@Query("store_id") String store_id);

    /**
     * 新增运营主体
     */
    @POST("/newAccount/storeApi/addStoreInfo")
    Call<SuccessEntry> addStore(@Body RequestBody data);

    /**
     * Sends the caller's RequestBody unchanged as the POST body, with that body's own media type
     * as the Content-Type. This interface fixes no field names, so the body must already be in the
     * shape editStoreInfo expects. For a non-2xx reply Retrofit does not throw: the Response has a
     * null body() and carries the payload in errorBody(), so code that reads the SuccessEntry has
     * to check isSuccessful() first.
     */
    @POST("/newAccount/storeApi/editStoreInfo")
    Call<SuccessEntry> updateStore(@Body RequestBody data);

    /**
     * Posts to updateStoreMenuList, which is a different endpoint from updateStore's editStoreInfo
     * although the two method names differ by one letter. Calling the wrong one sends the data to
     * the other endpoint. The layout of the menu data is not defined here; the server receives
     * whatever the RequestBody already holds.
     */
    @POST("/newAccount/storeApi/updateStoreMenuList")
    Call<SuccessEntry> updateStord(@Body RequestBody data);

    /**
     * 主页--渠道总收入、总收入
     *
     * @param operator_id 编号
     * @param today       时间
     * @return
     */
    @FormUrlEncoded
    @POST("/statistics/statistics/appStatistic")
    Call<SameMonthMoneyBean> allIncome(@Field("operator_id") String operator_id, @Field("today") String today, @Field("store_id") String store_id);


    /**
     * 主页-今日订单、今日成交、今日入住、今日离店、累计营业天数
     *
     * @param operator_id 编号
     * @param today       时间
     * @return
     */
    @FormUrlEncoded
    @POST("/statistics/statistics/todayOrder")
    Call<TodayOrderBean> todayOrder(@Field("operator_id") String operator_id, @Field("today") String today, @Field("store_id") String store_id);


    /**
     * 根据条件查询房屋信息（分页）
     *
     * @param operator_id  用户Id
     * @param page         页码
     * @param stand_up_down 上下架状态
     * @param net_house_name 房源名称
     * @param store_id    运营主体ID
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/house/selectHousePage")
    Call<HouseListBean> houseMangeIntance(@Field("operator_id") String operator_id, @Field("stand_up_down") int stand_up_down, @Field("store_id") String store_id, @Field("page") int page, @Field("net_house_name") String net_house_name);


    /**
     * 多房源日历入住情况
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/houseStatus/housingSituation")
    Call<HousingSianaBean> housingSituation(@FieldMap Map<String, Object> rebut);

    /**
     * 多房源日历入住情况
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/houseStatus/houseStatus/v2")
    Call<CalendarDataNewBean> houseStatus(@FieldMap Map<String, Object> rebut);

    /**
     * 单房源今日入住、今日离店、今日在住、空房数量
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/houseStatus/houseDayStatus")
    Call<ToDayStateBean> houseDayStatus(@FieldMap Map<String, Object> rebut);

    /**
     * 修改支付类型及清洁状态，入住状态
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/house/editHouseClearStatesOrCheckInStatus")
    Call<SuccessEntry> editCleaningHouseState(@FieldMap Map<String, Object> rebut);

    /**
     * 修改房源清洁状态或房态
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/houseStatus/editHouseCleanOrRoomsStatus")
    Call<SuccessEntry> editHouseCleanOrRoomsStatus(@FieldMap Map<String, Object> data);

    /**
     * 批量修改房源清洁状态或房态
     *
     * @param data
     * @return
     */
    @POST("/rooms/houseStatus/editHouseCleanOrRoomsStatusList")
    Call<SuccessEntry> editHouseCleanOrRoomsStatusList(@Body RequestBody data);

    /**
     * 修改订单状态
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/houseStatus/updateOrderStates")
    Call<SuccessEntry> updateOrderStates(@FieldMap Map<String, Object> data);


    /**
     * 更改房屋状态
     *
     * @param operator_id   用户编号
     * @param net_house_id   房屋ID
     * @param stand_up_down 上、下状态值0为下架，1为上架
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/house/updateStandUpDown")
    Call<SuccessEntry> updateStandUpDown(@Field("operator_id") String operator_id, @Field("net_house_id") String net_house_id, @Field("stand_up_down") int stand_up_down);


    /**
     * 根据房源ID查询房源详情
     *
     * @param net_house_id 房源ID
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/house/selectHouseByNetHouseId")
    Call<NetHouseDetailsBean> houseDetails(@Field("net_house_id") String net_house_id);

    /**
     * GET that looks up houses for one operator and store, with both ids in the query string. If
     * either String is null, Retrofit leaves that parameter out instead of sending an empty value,
     * so a null store_id gives a request that carries only operator_id. The reply decodes into
     * StoreHouseListBean. houseMangeIntance, by contrast, pages HouseListBean results through form
     * fields on selectHousePage.
     */
    @GET("/rooms/house/getStoreHouseInfoList")
    Call<StoreHouseListBean> houseList(@Query("operator_id") String operator_id, @Query("store_id") String store_id);
    /*******************************************************************************************
     * 		房间管理模块
     ******************************************************************************************/

    /**
     * 填写首页信息
     *
     * @param data property_type	房屋类型--property_type
     *             living_room	客厅--living_room
     *             kitchen	厨房--kitchen
     *             dining_room	餐厅--dining_room
     *             toilet	浴室--toilet
     *             bed_room	卧室--bed_room
     *             balcony	阳台--balcony
     *             drawing_room	琴行--drawing_room
     *             house_rentout_type	房屋出租类型
     *             house_submit_status  提交状态
     */
    @FormUrlEncoded
    @POST("/rooms/house/perfectTypeInformation")
    Call<IsHouseFinishBean> perfectTypeInformation(@FieldMap Map<String, Object> data);


    @FormUrlEncoded
    @POST("/rooms/house/perfectInformation")
    Call<SuccessTagEntry> perfectInformation(@FieldMap Map<String, Object> data);

    /**
     * 新增房间描述
     *
     * @param data house_describe	房屋状态
     */
    @FormUrlEncoded
    @POST("/rooms/house/insertHouseDescribe")
    Call<SuccessEntry> addRoomDescribe(@FieldMap Map<String, Object> data);

    /**
     * 新增房间设施
     *
     * @param data services_ids	房源设施
     */
    @FormUrlEncoded
    @POST("rooms/house/insertHouseServices")
    Call<SuccessEntry> addRoomFaciltion(@FieldMap Map<String, String> data);

    /**
     * 新增房间位置
     *
     * @param data position_ids	房源位置
     */
    @FormUrlEncoded
    @POST("rooms/house/insertHouseLocation")
    Call<AddSourceTouristsBean> addHouseLocation(@FieldMap Map<String, Object> data);

    /**
     * 新增房源密码
     *
     * @param data
     */
    @POST("/rooms/house/addHousePass")
    Call<SuccessEntry> addHousePass(@Body RequestBody data);

    /**
     * 新增房源基础信息
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/house/insertHouseBase")
    Call<SuccessEntry> addHouseInfo(@FieldMap Map<String, Object> data);


    /**
     * 新建房源
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/house/insertHouseDetails")
    Call<SuccessEntry> addHouseDetails(@Field("net_house_id") String net_house_id, @Field("operator_id") String operator_id,
                                       @Field("house_type") String house_type, @Field("house_rentout_type") String house_rentout_type,
                                       @Field("company_name") String company_name, @Field("start_date") String start_date,
                                       @Field("end_date") String end_date, @Field("house_acreage") String house_acreage,
                                       @Field("bedchamber_number") int bedchamber_number, @Field("drawing_number") int drawing_number,
                                       @Field("toilet_number") int toilet_number, @Field("kitchen_number") int kitchen_number,
                                       @Field("study_number") int study_number, @Field("balcony_number") int balcony_number,
                                       @Field("housing_landscape") int housing_landscape, @Field("bed_type") String bed_type);

    /**
     * Overload of addHouseDetails that posts to the same insertHouseDetails path but takes its
     * fields from a map instead of the sixteen named parameters above. To stand in for the typed
     * form, the map must carry the same names, such as net_house_id, operator_id, house_type and
     * bedchamber_number; nothing here checks that. In the typed form a null String field is left
     * out and every int field is always sent. In this form an absent key is not sent, while a key
     * present with a null value throws IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("/rooms/house/insertHouseDetails")
    Call<SuccessEntry> addHouseDetails(@FieldMap Map<String, Object> data);

    /**
     * 像后台提交图片
     *
     * @param
     * @return
     */
    @Multipart
    @POST("/rooms/house/insertHouseImgs")
    Call<SuccessEntry> insertPic(@Part List<MultipartBody.Part> file);

    /**
     * 删除房源图片
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/house/delHouseImg")
    Call<SuccessEntry> delHouseImg(@FieldMap Map<String, Object> data);


    /**
     * 编辑房间
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/house/updateHouseV2")
    Call<SuccessEntry> updateHouseV2(@FieldMap Map<String, Object> data);

    /**
     * 新增房源价格
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/house/insertHousePrice")
    Call<SuccessEntry> insertHousePrice(@FieldMap Map<String, Object> data);

    /**
     * 添加房间规则--创房源
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/house/insertHouseRules")
    Call<SuccessEntry> addRoomRule(@FieldMap Map<String, Object> data);


    /**
     * 根据三级城市名字
     * 获取区域编号
     *
     * @param params
     * @return
     */
    @GET("web/index.php")
    Call<AddressCodeBean> addRessCode(@QueryMap Map<String, Object> params);


    /*******************************************************************************************
     * 		角色管理
     ******************************************************************************************/

    /**
     * 根据主账号
     * 获取子账号列表
     *
     * @param operator_id
     * @return
     */
    @GET("/newAccount/register/OperatorLoginZiList")
    Call<AuthorityManageBean> authorityManage(@Query("operator_id") String operator_id, @Query("user_type") int user_type);

    /**
     * 根据主账号
     * 获取子账号列表
     *
     * @param operator_id
     * @return
     */
    @GET("/newAccount/register/OperatorLoginZiList")
    Call<AuthorityManageBean> authorityManage(@Query("operator_id") String operator_id);

    /*******************************************************************************************
     * 		订单（新）
     ******************************************************************************************/
    /**
     * 根据条件查询订单信息
     *
     * @param operator_id 运营商用户编号
     * @return
     */
    @FormUrlEncoded
    @POST("newOrder/newOrder/selectOrderPage")
    Call<OrderListBean> orderList(@Field("operator_id") String operator_id, @Field("net_house_name") String net_house_name,
                                  @Field("sources") String sources, @Field("check_in_date") String check_in_date,
                                  @Field("check_out_date") String check_out_date, @Field("house_type") String house_type, @Field("page") int page,
                                  @Field("store_id") String store_id);


    /**
     * Map-driven overload of orderList on the same selectOrderPage path. The typed version
     * declares eight fields: any String among them that is null is left out, while page, being an
     * int, is always sent, for example as page=1. With this overload the caller decides which keys
     * exist, so a filter is left off by not putting it in the map. The path has no leading '/', so
     * it is appended to the base URL's path rather than replacing it.
     */
    @FormUrlEncoded
    @POST("newOrder/newOrder/selectOrderPage")
    Call<OrderListBean> orderList(@FieldMap Map<String, Object> data);


    /**
     * 根据运营主体条件查询订单信息
     *
     * @param storeId 运营主体ID
     * @return
     */
    @POST("/account/storeHouseRelationApi/queryHouseInfoByStoreIdOrNetHouseId")
    Call<SuccessEntry> houseDataInfo(@QueryMap Map<String, Object> storeId);


    /**
     * 绑定/解绑 运营主体和房源的关系
     *
     * @param data
     * @return
     */
    @POST("/newAccount/storeHouseRelationApi/addStoreHouseRelation")
    Call<SuccessEntry> addStoreHouse(@Body RequestBody data);


    /*******************************************************************************************
     * 		清洁（新）
     ******************************************************************************************/

    /**
     * 根据条件查询清洁信息（分页）
     *
     * @param params 查询条件
     * @return
     */
    @GET("/rooms/cleaningHouseApi/queryByOperatorIdOrStoreId")
    Call<CleanHouseBean> cleaningHouse(@QueryMap Map<String, Object> params);

    /**
     * Reads clean states using caller-chosen query parameters. Its path lacks the leading '/' that
     * cleaningHouse uses. Under a base URL whose path is /api/, this request resolves to
     * /api/rooms/houseCleanStatusApi/queryList, while cleaningHouse drops /api/ and resolves at
     * the root. With a base URL that has no path, both resolve at the root. As with other query
     * maps, each value is sent as its toString() text, and a null value throws.
     */
    @GET("rooms/houseCleanStatusApi/queryList")
    Call<CleanHouseStateBean> cleaningHouseState(@QueryMap Map<String, Object> params);

    /**
     * Takes no arguments, so every call produces the same GET with no query string. A Call object
     * can still be executed only once; a second execute or enqueue throws IllegalStateException. A
     * repeat fetch therefore needs clone() or a fresh call to this method. Like
     * cleaningHouseState, the path is relative to the base URL's path.
     */
    @GET("rooms/cleanTypeApi/queryListOrOne")
    Call<CleanHouseTypeBean> cleaningHouseType();

    /*******************************************************************************************
     * 		保洁人员（新）
     ******************************************************************************************/

    /**
     * 根据条件查询保洁信息（分页）
     *
     * @param data 查询条件
     */
    @GET("/rooms/cleanerInfoApi/queryCleanerInfoListOrCleanerInfo")
    Call<CleanrInfoEntry> cleanerInfo(@QueryMap Map<String, Object> data);


    /**
     * 根据条件查询机构清减信息
     *
     * @param
     * @param
     * @return
     */
    @GET("/user/enterpriseUserApi/queryEnterpriseUserList")
    Call<EnterPriseUserBean> enterpriseUser(@Query("operator_id") String operator_id, @Query("pageNum") int pageNum, @Query("condition") String condition, @Query("pageSize") int pageSize);


    /**
     * One of four methods on queryEnterpriseUserList. This overload and the typed enterpriseUser
     * decode into EnterPriseUserBean, while enterPriseUserDetails and queryEnterpriseUserList
     * decode the same path's reply into EnterPriceUserBean. Which bean receives the reply depends
     * only on which method is called, not on anything in the request. The typed variant always
     * sends pageNum and pageSize as ints and drops a null condition; here the map alone decides
     * what is sent.
     */
    @GET("/user/enterpriseUserApi/queryEnterpriseUserList")
    Call<EnterPriseUserBean> enterpriseUser(@QueryMap Map<String, Object> data);


    /**
     * 编辑详情
     */
    @GET("/user/enterpriseUserApi/queryEnterpriseUserList")
    Call<EnterPriceUserBean> enterPriseUserDetails(@QueryMap Map<String, Object> data);

    /**
     * 查询机构人员列表
     */
    @GET("/user/enterpriseUserApi/queryEnterpriseUserList")
    Call<EnterPriceUserBean> queryEnterpriseUserList(@QueryMap Map<String, Object> data);

    /**
     * 编辑机构信息
     */
    @FormUrlEncoded
    @POST("/user/enterpriseUserApi/editEnterpriseUser")
    Call<SuccessEntry> editEnterPriseUser(@FieldMap Map<String, Object> data);

    /**
     * 机构人员离职
     */
    @GET("/user/enterpriseUserApi/deleteEnterpriseUser")
    Call<SuccessEntry> deleteEnterPrise(@Query("enterprise_ids") String id);

    /**
     * 机构人员离职
     */
    @POST("/user/enterpriseUserApi/deleteEnterpriseUser/v2")
    Call<SuccessEntry> deleteEnterPriseList(@Body RequestBody data);

    /**
     * 新增机构信息
     */
    @FormUrlEncoded
    @POST("/user/enterpriseUserApi/addEnterpriseUser")
    Call<SuccessEntry> addEnterPriseUser(@FieldMap Map<String, Object> data);

    /*******************************************************************************************
     * 		个人中心
     ******************************************************************************************/

    /**
     * 编辑个人信息
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/register/updateNameAndPhoto")
    Call<SuccessEntry> editUserInfo(@FieldMap Map<String, Object> data);


    /*******************************************************************************************
     * 		统计模块
     ******************************************************************************************/

    /**
     * 系统消息全部已读
     */
    @GET("/message/message/SystemAllRead")
    Call<SuccessEntry> SystemAllRead(@Query("operator_id") String operator_id);

    /**
     * 获取收费介绍列表
     */
    @GET("/advertise/fees/appFeesIntroductionList")
    Call<ChangLineBean> appFeesIntroductionList();

    /**
     * 获取
     * 房源名称列表
     *
     * @param operator_id 运营商用户编号
     * @return
     */
    @GET("/rooms/house/queryHouseNameList")
    Call<SeeUnBindBean> seeUnbindHouse(@Query("operator_id") String operator_id);

    /**
     * 解绑房源
     */
    @FormUrlEncoded
    @POST("/newAccount/storeHouseRelationApi/deleteStoreHouseRelationById")
    Call<SuccessEntry> unbindHouse(@Field("id") int id);


    /**
     * 获取机构清洁人员信息列表，根据时间
     */
    @GET("/rooms/cleanerRecordApi/queryCleanerRecordListOrCleanerRecordInfo")
    Call<TaskStaticBean> queryCleanerRecordListOrCleanerRecordInfo(@QueryMap Map<String, Object> map);

    /**
     * 添加机构保洁人员
     */
    @FormUrlEncoded
    @POST("/rooms/cleanerInfoApi/addCleanerInfo")
    Call<SuccessEntry> addCleaner(@FieldMap Map<String, Object> map);

    /**
     * 删除机构保洁人员
     */
    @FormUrlEncoded
    @POST("/rooms/cleanerInfoApi/deleteCleanerByIds")
    Call<SuccessEntry> deleteCleaner(@FieldMap Map<String, Object> data);

    /**
     * 编辑机构保洁人员
     */
    @FormUrlEncoded
    @POST("/rooms/cleanerInfoApi/editCleanerInfoById")
    Call<SuccessEntry> editCleaner(@FieldMap Map<String, Object> data);

    /**
     * 查询机构保洁排班
     */
    @FormUrlEncoded
    @POST("/rooms/cleaningHouseApi/queryCleanDateApp")
    Call<CleanScheduleBean> cleanSchedule(@FieldMap Map<String, Object> data);


    /**
     * 派值房源
     */
    @POST("/rooms/cleaningHouseApi/arrangeCleaner")
    Call<SuccessEntry> arrangeCleaner(@Body RequestBody data);


    /*******************************************************************************************
     * 		工种管理
     ******************************************************************************************/

    /**
     * 新增房源清洁价格
     *
     * @param data
     * @return
     */
    @POST("/rooms/cleanHousePriceApi/addHouseCleanPrice")
    Call<SuccessEntry> addHouseCleanPrice(@Body RequestBody data);

    /**
     * 查询房源清洁价格
     *
     * @param
     * @return
     */
    @GET("/rooms/cleanHousePriceApi/queryHouseCleanPriceListOrOne")
    Call<HousePriceBean> queryPriceList(@QueryMap Map<String, Object> data);

    /**
     * 删除房源清洁价格
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/cleanHousePriceApi/deleteCleanPriceByIds")
    Call<SuccessEntry> deleteHousePrice(@FieldMap Map<String, Object> data);

    /**
     * 修改房源清洁价格
     *
     * @param
     * @return
     */
    @POST("/rooms/cleanHousePriceApi/editCleanHousePriceById")
    Call<SuccessEntry> editHousePrice(@Body RequestBody data);

    /*******************************************************************************************
     * 		营销管理
     ******************************************************************************************/

    /**
     * 剑圣者商家端列表
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("/advertise/goodInfo/selectGoodsInfoList")
    Call<SuperManageListBean> superManageList(@FieldMap Map<String, Object> data);

    /**
     * 删除商品列表
     *
     * @param id 商品ID
     * @return
     */
    @FormUrlEncoded
    @POST("/advertise/thingInfo/deleteThingInfo")
    Call<SuccessEntry> deleteGoodList(@Field("id") int id);

    /**
     * 根据账号
     * 删除带货者
     *
     * @param id 商品ID
     * @return
     */
    @FormUrlEncoded
    @POST("/advertise/goodInfo/deleteGoodInfo")
    Call<SuccessEntry> deleteGood(@Field("id") int id);


    /**
     * 新增商品列表
     *
     * @return
     */
    @Multipart
    @POST("/advertise/goodInfo/insertGoodInfo")
    Call<SuccessEntry> addGood(@Part List<MultipartBody.Part> body);


    /**
     * 编辑商品
     *
     * @return
     */
    @Multipart
    @POST("/advertise/goodInfo/updateGoodInfo")
    Call<SuccessEntry> editGood(@Part List<MultipartBody.Part> body);


    /**
     * 商品详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/advertise/goodInfo/selectGoodInfoById")
    Call<DetailsGoodEntry> detailsGood(@Field("id") int id);

    /**
     * 根据账号
     * 新增带货者
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/advertise/thingInfo/insertThingInfo")
    Call<SuccessEntry> addGoodAcount(@FieldMap Map<String, Object> data);

    /**
     * 根据账号
     * 商家端商品上下架
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/advertise/goodInfo/updateStatus")
    Call<SuccessEntry> OffTheShelfGood(@FieldMap Map<String, Object> data);


    /**
     * 根据账号
     * 编辑带货者
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/advertise/thingInfo/updateThingInfo")
    Call<SuccessEntry> editGoodAcount(@FieldMap Map<String, Object> data);

    /**
     * 根据账号
     * 商品列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/advertise/thingInfo/selectThingInfoList")
    Call<GoodListEntry> goodList(@Field("operator_id") String operator_id, @Field("store_id") String store_id);

    /**
     * 根据账号
     * 获取商品详情
     *
     * @param id 商品ID
     * @return
     */
    @FormUrlEncoded
    @POST("/advertise/thingInfo/selectThingInfoById")
    Call<GoodDetailsEntry> detailsGoodList(@Field("id") int id);

    /**
     * Sends a prebuilt RequestBody to insertRememberA. Other methods work in the same rememberA
     * area: payTypeList and projectList fetch the lists from selectRememberAPaymentMethod and
     * selectRememberAProject, and selectRememberA and selectRememberAById read entries back. This
     * interface does not fix the body's layout. The server sees the Content-Type the RequestBody
     * was created with, so a body made with a JSON media type is sent with that header.
     */
    @POST("/advertise/rememberA/insertRememberA")
    Call<SuccessEntry> addRemember(@Body RequestBody body);

    /**
     * 获取支付类型列表
     */
    @GET("/advertise/rememberA/selectRememberAPaymentMethod")
    Call<PayTypeListBean> payTypeList();

    /**
     * 获取项目列表
     */
    @GET("/advertise/rememberA/selectRememberAProject")
    Call<ProjectListBean> projectList();


    /**
     * 编辑店铺信息
     *
     * @param data
     * @return
     */
    @POST("/restaurant/restaurantListApi/editRestaurantList")
    Call<SuccessEntry> editRestaurant(@Body RequestBody data);

    /**
     * 删除店铺信息
     *
     * @param
     * @return
     */
    @POST("/restaurant/restaurantListApi/deleteRestaurantListByIds")
    Call<SuccessEntry> deleteRestaurant(@Body RequestBody data);

    /**
     * 新增店铺信息
     *
     * @param
     * @return
     */
    @POST("/restaurant/restaurantListApi/addRestaurantList")
    Call<SuccessEntry> cleatRestaurant(@Body RequestBody data);

    /**
     * 根据账号
     * 店铺列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/restaurant/restaurantListApi/queryListOrOne")
    Call<RestaurantListBean> restaurantList(@FieldMap Map<String, Object> data);

    /**
     * 根据店铺ID
     * 店铺详情
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/restaurant/restaurantListApi/queryListOrOne")
    Call<RestaurantListBean> restaurantDetails(@Field("restaurant_id") String id);

    /*******************************************************************************************
     * 		房源设备信息管理
     ******************************************************************************************/
    /**
     * 根据mac
     * 门锁详情
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/lock/getGuoMinLockInfoV2")
    Call<LockInfoV2Bean> getGuoMinLockInfoV2(@Field("mac") String mac);

    /**
     * 套索编辑带密码功能
     *
     * @param openid
     * @param order_id
     * @return
     */
    @FormUrlEncoded
    @POST("/newOrder/newOrder/editGuoMinLockV2")
    Call<TempPwdBean> editGuoMinLockV2(@Field("openid") String openid, @Field("order_id") String order_id);

    /**
     * 套索编辑带密码功能
     *
     * @param openid
     * @param order_id
     * @return
     */
    @FormUrlEncoded
    @POST("/newOrder/newOrder/editGuoMinLock")
    Call<TempPwdBean> editGuoMinLock(@Field("openid") String openid, @Field("order_id") String order_id);

    /**
     * 切换到房东
     *
     * @param openid
     * @param order_id
     * @return
     */
    @FormUrlEncoded
    @POST("/newOrder/newOrder/switchLock")
    Call<SwitchLookBean> switchLock(@Field("openid") String openid, @Field("order_id") String order_id);

    /**
     * 查询密码历史
     *
     * @param lock_mac
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/lock/queryLockPassByLockMac")
    Call<PassWordRecordBean> queryLockPassById(@Field("lock_mac") String lock_mac);


    /**
     * 删除房源信息
     *
     * @param Is_delete
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/house/deleteHouse")
    Call<SuccessEntry> deleteHouse(@Field("operator_id") String operator_id, @Field("net_house_id") String net_house_id, @Field("Is_delete") int Is_delete);
    /**
     * 删除设备
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/lock/deleteLock")
    Call<SuccessEntry> deleteDevice(@Field("lock_id") int id);

    /**
     * 删除门锁
     *
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/lock/deleteLock/v2")
    Call<SuccessEntry> deleteLockDevice(@Field("id") int id);

    /**
     * 根据账号
     * 新增设备
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("rooms/lock/bindLock")
    Call<SuccessEntry> addDevice(@FieldMap Map<String, Object> data);

    /**
     * 根据账号
     * 解绑设备
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/lock/unbundLock")
    Call<SuccessEntry> unBindDevice(@Field("net_house_id") String net_house_id, @Field("lock_mac") String lock_mac);

    /**
     * 根据账号
     * 门锁列表
     *
     * @param
     * @return
     */
    @GET("/rooms/lock/queryLockListByCondition")
    Call<DeviceBean> deviceList(@QueryMap Map<String, Object> data);

    /**
     * 根据账号
     * 添加密码
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/lock/addLockPass")
    Call<SuccessEntry> getLockPass(@FieldMap Map<String, Object> data);


    /*******************************************************************************************
     * 		预定管理
     ******************************************************************************************/

    /**
     * 根据账号
     * 获取京东门派列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/advertise/serviceManagementApi/selectJDmp")
    Call<ReserveBean> jd(@FieldMap Map<String, Object> data);


    /**
     * 根据账号
     * 获取接送机列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/advertise/serviceManagementApi/selectMeetPlan")
    Call<ReserveJsjBean> jsj(@FieldMap Map<String, Object> data);

    /**
     * 根据账号
     * 获取专车列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/advertise/serviceManagementApi/selectCar")
    Call<ReserveZcBean> zc(@FieldMap Map<String, Object> data);

    /**
     * 根据账号
     * 新增专车
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/advertise/serviceManagementApi/insertCar")
    Call<SuccessEntry> insertCar(@FieldMap Map<String, Object> data);

    /**
     * 根据账号
     * 新增京东门派
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/advertise/serviceManagementApi/insertJDmp")
    Call<SuccessEntry> insertJDmp(@FieldMap Map<String, Object> data);

    /**
     * 根据账号
     * 新增接送机
     *
     * @param
     * @return
     */
    @POST("/advertise/serviceManagementApi/insertMeetPlane")
    Call<SuccessEntry> insertMeetPlane(@Body RequestBody params);


    /**
     * 根据用户名查询用户
     *
     * @param params
     * @return
     */
    @GET("/user/userApi/queryUserByName")
    Call<SuccessEntry> queryUserByName(@QueryMap Map<String, Object> params);

    /*******************************************************************************************
     * 		事故报案
     ******************************************************************************************/

    /**
     * 根据账号
     *
     * @param
     * @return
     */
    @Multipart
    @POST("/message/message/insertMessege")
    Call<SubmitIssueBean> insertMessege(@Part List<MultipartBody.Part> body);
    /*******************************************************************************************
     * 		渠道管理
     ******************************************************************************************/

    /**
     * 获取渠道列表
     *
     * @param operator_id
     * @return
     */
    @FormUrlEncoded
    @POST("statistics/sourceSettingApi/selectSource")
    Call<SourceTouristsBean> sourceStringList(@Field("operator_id") String operator_id);

    /**
     * 新增渠道
     *
     * @param operator_id
     * @param source
     * @return
     */
    @FormUrlEncoded
    @POST("statistics/sourceSettingApi/insertSource")
    Call<AddSourceTouristsBean> addSourceAccount(@Field("operator_id") String operator_id, @Field("source") String source);

    /**
     * 删除渠道
     *
     * @param operator_id
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("statistics/sourceSettingApi/deleteSource")
    Call<AddSourceTouristsBean> deleteSourceAccount(@Field("operator_id") String operator_id, @Field("id") String id);


    /**
     * 根据条件查询房源渠道设置列表
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("/statistics/sourceSettingApi/selectHouseSourceSetting")
    Call<UpPlatFormBean> selectHouseSourceSetting(@FieldMap Map<String, Object> data);


    /**
     * 编辑房源渠道
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("/statistics/sourceSettingApi/editHouseSourceSetting")
    Call<SuccessEntry> editHouseSourceSetting(@FieldMap Map<String, Object> data);

    /**
     * 获取支付类型列表
     *
     * @param operator_id
     * @return
     */
    @FormUrlEncoded
    @POST("/statistics/paymentApi/selectPayment")
    Call<PayMentBean> payMentList(@Field("operator_id") String operator_id);

    /**
     * 新增支付类型
     *
     * @param payment
     * @return
     */
    @FormUrlEncoded
    @POST("statistics/paymentApi/insertPayment")
    Call<AddSourceTouristsBean> addPayMent(@Field("operator_id") String operator_id, @Field("payment") String payment);

    /**
     * 修改支付类型
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/statistics/paymentApi/updatePayment")
    Call<SuccessEntry> updatePayment(@FieldMap Map<String, Object> params);

    /**
     * 删除支付类型
     *
     * @param operator_id
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("statistics/paymentApi/deletePayment")
    Call<AddSourceTouristsBean> deletaPayMent(@Field("operator_id") String operator_id, @Field("id") String id);

    /*******************************************************************************************
     * 		消息模块
     ******************************************************************************************/

    /**
     * 查询未读信息
     *
     * @param operator_id
     * @return
     */
    @GET("/message/message/appUnreadCount")
    Call<SuccessEntry> appUnreadCount(@Query("operator_id") String operator_id, @Query("store_id") String storeId);

    /**
     * 查询未读信息
     *
     * @param operator_id
     * @return
     */
    @GET("/message/message/appSocietyUnreadCount")
    Call<MessageIsReadBean> appSocietyUnreadCount(@Query("operator_id") String operator_id, @Query("store_id") String storeId);


    /**
     * 查询消息列表
     *
     * @param operator_id
     * @return
     */
    @GET("/user/smsApi/querySmsRecordList")
    Call<SuccessEntry> messageList(@Query("operator_id") String operator_id, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Form POST that sends a single field named operator_id, although the Java parameter is named
     * id; the name on the wire comes from the annotation, not from the parameter. A null id sends
     * a form body with no fields at all rather than operator_id with an empty value. The reply
     * decodes into SystemBannerMessageEntry.
     */
    @FormUrlEncoded
    @POST("/message/message/selectScrollingNews")
    Call<SystemBannerMessageEntry> bannerMessage(@Field("operator_id") String id);

    /*******************************************************************************************
     * 		超级管理员配置
     ******************************************************************************************/

    /**
     * 根据账号
     * 人员列表
     *
     * @param
     * @return
     */
    @GET("/user/teamUserApi/queryTeamUserList")
    Call<EnterPriceUserBean> queryTeamUserList(@QueryMap Map<String, Object> data);

    /**
     * 团队人员列表
     */
    @GET("user/teamUserApi/queryTeamUserList")
    Call<TeamUserBean> teamUser(@Query("operator_id") String operator_id, @Query("pageNum") int pageNum, @Query("condition") String condition, @Query("pageSize") int pageSize);

    /**
     * Map-based twin of the typed teamUser on queryTeamUserList. That path serves four methods:
     * queryTeamUserList returns EnterPriceUserBean, the two teamUser overloads return
     * TeamUserBean, and teamUserDetails returns TallerUserDetailsBean. The result type is
     * therefore chosen by the method called. queryTeamUserList's path starts with '/' and the
     * other three do not, so all four reach the same URL only when the base URL has no path.
     */
    @GET("user/teamUserApi/queryTeamUserList")
    Call<TeamUserBean> teamUser(@QueryMap Map<String, Object> data);

    /**
     * 团队人员详情
     */
    @GET("user/teamUserApi/queryTeamUserList")
    Call<TallerUserDetailsBean> teamUserDetails(@QueryMap Map<String, Object> data);

    /**
     * 新增团队人员
     */
    @FormUrlEncoded
    @POST("/user/teamUserApi/addTeamUser")
    Call<SuccessEntry> addTeamUser(@FieldMap Map<String, Object> data);

    /**
     * 编辑团队人员
     */
    @FormUrlEncoded
    @POST("/user/teamUserApi/editTeamUser")
    Call<SuccessEntry> editTeamUser(@FieldMap Map<String, Object> data);

    /**
     * 删除团队人员
     */
    @GET("user/teamUserApi/deleteTeamUser")
    Call<SuccessEntry> deleteTallestUser(@Query("team_ids") String id);

    /**
     * 批量删除团队人员
     */
    @POST("user/teamUserApi/deleteTeamUser/v2")
    Call<SuccessEntry> deleteTallestUserList(@Body RequestBody data);


    /*******************************************************************************************
     * 		预订模块(新)
     ******************************************************************************************/

    /**
     * 获取预定列表信息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newOrder/newOrder/selectAppOrder")
    Call<MyOrderBean> selectAppOrder(@Field("openid") String openid);

    /**
     * 获取自己的已办理预定列表信息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newOrder/newOrder/selectAppMyOrder")
    Call<MyOrderBean> selectAppMyOrder(@Field("openid") String openid);

    /**
     * 获取房源消息
     *
     * @param openid
     * @return
     */
    @FormUrlEncoded
    @POST("/message/message/selectHouseMessage")
    Call<CsBean> selectHouseMessage(@Field("openid") String openid);


    /**
     * 获取预定订单信息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newOrder/newOrder/selectOrderByOrder_id")
    Call<OrderDetailsBean> orderDetails(@Field("order_id") String order_id);

    /**
     * 新增EID
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/eid/insertEID")
    Call<EidCommonBean> insertEID(@Field("name") String names, @Field("card") String card,
                                  @Field("phone") String phone, @Field("head_img") String head_img, @Field("pwd") String pwd);


    /**
     * 校验EID
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/eid/checkEID")
    Call<ResponseBody> checkEID(@Field("phone") String phone, @Field("pwd") String pwd);


    /**
     * 获取EID模糊信息
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/eid/getFuzzyInformation")
    Call<EidInfoBean> getFuzzyInformation(@Field("phone") String phone);

    /**
     * 修改EID密码（旧密码）
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/eid/updatePinTypeOne")
    Call<EidCommonBean> updatePinTypeOne(@Field("phone") String phone, @Field("pwd") String pwd, @Field("oldPwd") String oldPwd);

    /**
     * 修改EID密码（验证码）
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/eid/updatePinTypeTwo")
    Call<EidCommonBean> updatePinTypeTwo(@Field("phone") String phone, @Field("pwd") String pwd, @Field("code") String code);

    /**
     * 查询EID是否为空
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/eid/getEIDIsNull")
    Call<EidCommonBean> getEIDIsNull(@Field("phone") String phone);

    /**
     * 获取证件识别类型
     *
     * @param
     * @return
     */
    @POST("/newAccount/IDCardIdentificationApi/XyOcrTypes")
    Call<ImageTypeBean> XyOcrTypes();

    /**
     * 验证码登录接口
     *
     * @param phone
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/register/smsLogin")
    Call<YzmLoginSuccessEntry> loginYzmCode(@Field("username") String phone, @Field("code") String code);

    /**
     * 发送验证码
     *
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/register/smsCode")
    Call<YzmBean> sendCode(@Field("phone") String phone, @Field("id") int id);

    /**
     * 查询门锁品牌
     *
     * @param
     * @return
     */
    @GET("rooms/lock/queryBrandNameOption")
    Call<NewDeviceTypeBean> queryBrandNameOption();

    /**
     * 根据品牌查询门锁类型
     *
     * @param
     * @return
     */
    @GET("rooms/lock/queryLockBrandTypeOption")
    Call<DeviceTypeNewBean> queryDeviceType(@Query("brand_name") int brand_name);

    /**
     * 查询设备列表
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/equipmentApi/queryEquipment")
    Call<EquipmentSetBean> deviceNewList(@FieldMap Map<String, Object> data);

    /**
     * 删除设备
     *
     * @param data
     * @return
     */
    @POST("/rooms/equipmentApi/delEquipment")
    Call<SuccessEntry> delEquipment(@Body RequestBody data);


    /**
     * 查询计数器详情
     *
     * @param
     * @return
     */
    @GET("/rooms/counter/queryCounterDetails")
    Call<CounterDetailsBean> deviceCounterNewDetails(@Query("id") int id);

    /**
     * 查询门锁详情
     *
     * @param
     * @return
     */
    @GET("/rooms/lock/queryLockDetails")
    Call<LockDetailsBean> deviceNewDetails(@Query("id") int id);

    /**
     * 新增计数器
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/counter/insertCounter")
    Call<SuccessEntry> addNewCounterDevice(@FieldMap Map<String, Object> data);


    /**
     * 新增门锁
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/lock/insertLock/v2")
    Call<SuccessEntry> addNewDevice(@FieldMap Map<String, Object> data);

    /**
     * 删除计数器
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/counter/deleteCounter")
    Call<SuccessEntry> deleteCounterDevice(@Field("id") int id);

    /**
     * 修改计数器
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/counter/updateCounter")
    Call<SuccessEntry> addNewEditCounterDevice(@FieldMap Map<String, Object> data);

    /**
     * 修改锁
     *
     * @param data
     */
    @FormUrlEncoded
    @POST("/rooms/lock/updateLock/v2")
    Call<SuccessEntry> addNewEditLockDevice(@FieldMap Map<String, Object> data);

    /**
     * 新增用户
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/user/userApi/addUser")
    Call<SuccessEntry> addUser(@FieldMap Map<String, Object> data);

    /**
     * 删除用户 旧版
     *
     * @param
     * @return
     */
    @GET("user/userApi/deleteUser")
    Call<SuccessEntry> deleteUser(@Query("user_id") String id);

    /**
     * 编辑用户
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/user/userApi/editUser")
    Call<SuccessEntry> editUser(@FieldMap Map<String, Object> data);


    /**
     * 新增会员信息
     *
     * @return
     */
    @POST("/user/MemberRoleApi/addMemberRole")
    Call<SuccessEntry> addVipLevel(@Body RequestBody data);

    /**
     * 更改会员信息
     *
     * @return
     */
    @POST("/user/MemberRoleApi/editMemberRole")
    Call<SuccessEntry> editVipLevel(@Body RequestBody data);

    /**
     * 新查询会员信息
     *
     * @return
     */
    @GET("/user/MemberRoleApi/queryMemberRoleList")
    Call<VipLevelBean> queryVipLevel(@QueryMap Map<String, Object> data);


    /**
     * 删除会员信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/user/MemberRoleApi/deleteMemberRoleById")
    Call<SuccessEntry> deleteVipLevel(@FieldMap Map<String, Object> data);

    /**
     * 查询全部人员列表
     *
     * @return
     */
    @GET("/user/userApi/queryAllUserList")
    Call<NewAllUserBean> newAllUser(@Query("operator_id") String operator_id, @Query("store_id") String store_id, @Query("condition") String condition);

    /**
     * 台账
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/advertise/rememberA/selectRememberA")
    Call<BookkeepingSheetBean> selectRememberA(@FieldMap Map<String, Object> data);

    /**
     * 台账详情
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/advertise/rememberA/selectRememberAById")
    Call<NewOrderMessageBean> selectRememberAById(@FieldMap Map<String, Object> data);

    /**
     * 查询公司店
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/storeApi/selectStoreForCity")
    Call<StoreBean> selectStoreForCity(@Field("operator_id") String operator_id, @Field("city") String city);

    /**
     * 门店运营数据
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("/statistics/statistics/app/store/data")
    Call<NewStoreDataBean> storeData(@FieldMap Map<String, Object> data);

    /**
     * 获取收费页面详情
     */
    @GET("/advertise/fees/appFeesDetails")
    Call<ChargeIngaDetailsBean> appFeesDetails(@Query("id") String id);


    /**
     * 使用封装好的对象进行二维码调取
     *
     * @param data 二维码信息
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/common/getUUID")
    Call<AddSourceTouristsBean> code(@Field("encode") String data);


    /**
     * 根据用户名查询,新版
     *
     * @param data
     * @return
     */
    @GET("/user/userApi/queryUserList")
    Call<UserBean> queryUser(@QueryMap Map<String, Object> data);


    /**
     * 根据用户名查询用户详情
     *
     * @param data
     * @return
     */
    @GET("/user/userApi/queryUserByUserId")
    Call<UserDetailsBean> userDetails(@QueryMap Map<String, Object> data);


    /**
     * 删除订单入住人
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/newOrder/newOrder/appDeleteOrderUser")
    Call<CommonBean> appDeleteOrderUser(@Field("openid") String openid, @Field("order_id") String order_id);

    /**
     * 删除用户信息
     *
     * @param users
     * @return
     */
    @POST("/user/userApi/deleteUserList")
    Call<SuccessEntry> deleteUserList(@Body RequestBody users);

    /**
     * 删除用户信息
     *
     * @param users
     * @return
     */
    @POST("user/userApi/deleteAllUserList")
    Call<SuccessEntry> deleteAllUserList(@Body RequestBody users);

    /**
     * 查询用户
     *
     * @return
     */
    @GET("/user/userApi/queryUserList")
    Call<UserBean> queryUser(@Query("operator_id") String operator_id, @Query("is_whitelist") int is_whitelist, @Query("is_blacklist") int is_blacklist, @Query("is_member") int is_member, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 查询用户
     *
     * @return
     */
    @GET("/user/userApi/queryUserList")
    Call<UserBean> queryUser(@Query("operator_id") String operator_id, @Query("is_whitelist") int is_whitelist, @Query("is_blacklist") int is_blacklist, @Query("is_member") int is_member);


    /**
     * @param
     * @return
     */
    @POST("/rooms/house/getWxQr")
    Call<SuccessEntry> wxqr(@Query("id") int id);

    /**
     * 验证码登录接口
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/mobile/mobileSmsLogin")
    Call<LoginBean> mobileSmsLogin(@Field("phone") String phone, @Field("code") String code);

    /**
     * 修改头像
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/mobile/mobileUpdateHeadImg")
    Call<CommonBean> mobileUpdateHeadImg(@Field("mobile_id") String mobile_id, @Field("head_img") String head_img);

    /**
     * 修改昵称
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/mobile/mobileUpdateNickName")
    Call<CommonBean> mobileUpdateNickName(@Field("mobile_id") String mobile_id, @Field("nick_name") String nick_name);

    /**
     * 获取协议
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/app/getAgreement")
    Call<YzmLoginSuccessEntry> getAgreement(@Field("id") int data);

    /**
     * 获取版本信息
     *
     * @param
     * @return
     */
    @POST("/newAccount/app/getUpdateInfo")
    Call<VersionCheckBean> getUpdateInfo();

    /**
     * 获取版本详情
     *
     * @param
     * @return
     */
    @GET("/newAccount/app/getOperatorUpdateInfo")
    Call<VersionUpdateBean> getOperatorUpdateInfo();

    /**
     * 密码登录
     *
     * @param phone    账号
     * @param password 密码
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/mobile/mobilePassLogin")
    Call<LoginBean> mobilePassLogin(@Field("phone") String phone, @Field("password") String password);

    /**
     * 核身认证
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/authentication/oauth_Coderrhy_two")
    Call<TruePersonBean> oauth_Coderrhy_two(@Field("order_id") String openID, @Field("name") String name, @Field("card") String card);

    /**
     * 身份绑定
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/authentication/mobileRrhy_three")
    Call<PersonFaceBean> mobileRrhy_three(@Field("mobile_id") String mobile_id, @Field("order_id") String order_id, @Field("head_img") String head_img, @Field("name") String name, @Field("card") String card);

    /**
     * 身份绑定
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/authentication/mobileOauthCoderRrhyThree")
    Call<PersonFaceBean> mobileOauthCoderRrhyThree(@Field("mobile_id") String mobile_id, @Field("order_id") String order_id, @Field("head_img") String head_img, @Field("name") String name, @Field("card") String card);

    /**
     * 身份绑定
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/authentication/eid_identity")
    Call<EidCommonBean> eid_identity(@Field("name") String name, @Field("card") String card, @Field("codeName") String codeName, @Field("code") String code);

    /**
     * 修改密码
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/mobile/mobileUpdatePasswordV1")
    Call<ResponseBody> mobileUpdatePasswordV1(@Field("phone") String phone, @Field("password") String password, @Field("code") String code);


    /**
     * 修改密码
     *
     * @param username 账号
     * @param password 密码
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/mobile/mobileUpdatePasswordV2")
    Call<ResponseBody> mobileUpdatePasswordV2(@Field("mobile_id") String username, @Field("password") String password);

    /**
     * 身份绑定
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/authentication/eid_faceVerification")
    Call<EidCommonBean> eid_faceVerification(@Field("name") String name, @Field("card") String card, @Field("head_img") String head_img, @Field("codeName") String codeName, @Field("code") String code);

    /**
     * 身份绑定
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newAccount/authentication/eidCode")
    Call<EidCommonBean> eidCode(@Field("codeName") String codeName);

    /**
     * 根据核验码查询订单
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newOrder/newOrder/selectWxOrderByOauth_Code")
    Call<CodeOrderBean> selectWxOrderByOauth_Code(@Field("openid") String open_id, @Field("oauth_code") String oauth_code);


    /**
     * 修改支付状态
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newOrder/newOrder/updateStates")
    Call<CheckOutBean> updateStates(@Field("openid") String openid, @Field("order_id") String order_id, @Field("order_states") String order_states);

    /**
     * 获取同住人列表
     *
     * @param openid
     * @return
     */
    @GET("/newOrder/friendsListApi/queryFriendList")
    Call<PersonListBean> queryFriendList(@Query("openid") String openid);

    /**
     * 删除人员
     *
     * @param openid
     * @param resident_id
     * @return
     */
    @FormUrlEncoded
    @POST("/newOrder/friendsListApi/deleteFriendByResidentId")
    Call<AddPersonBean> deleteFriendByResidentId(@Field("openid") String openid, @Field("residentId") String resident_id);

    /**
     * 新增人员
     *
     * @param openid
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/newOrder/friendsListApi/addFriend")
    Call<AddPersonBean> addFriend(@Field("openid") String openid, @Field("fellow_name") String fellow_name,
                                  @Field("fellow_phone") String fellow_phone, @Field("fellow_num") String fellow_num, @Field("document_type") String document_type);

    /**
     * 新增订单入住人
     *
     * @param body
     * @return
     */
    @POST("/newOrder/newOrder/insertOrderPeopleStay")
    Call<AddPersonOrder> insertOrderPeopleStay(@Body BodyMode body);

    /**
     * 获取门锁信息
     */
    @FormUrlEncoded
    @POST("/rooms/lock/getLockType")
    Call<LookTypeBean> getLockType(@Field("openid") String openid, @Field("order_id") String order_id);


    /**
     * POST whose three inputs all travel in the query string, so they appear in the request URL.
     * With no body parameter, Retrofit sends an empty body for this POST. A null argument drops
     * that parameter. The reply is decoded into AccessTokenBean. Because the path begins with '/',
     * it is joined to the host of whichever base URL the Retrofit instance behind this proxy was
     * built with.
     */
    @POST("/oauth/2.0/token")
    Call<AccessTokenBean> token(@Query("grant_type") String grant_type,@Query("client_id") String client_id,@Query("client_secret") String client_secret);

    @POST("/rest/2.0/face/v3/faceverify")
    Call<FaceCheckResult> faceverify(@Query("access_token") String access_token,@Body List<ImageCheckSubBean> boards);

    /**
     * Form POST that carries an image as Base64 text in img_base64, together with an int typeId
     * that is always sent. Form encoding percent-escapes the '+', '/' and '=' characters that
     * Base64 uses, and each becomes three characters, so the body is larger than the Base64 string
     * itself. For instance, '==' padding goes out as '%3D%3D'. A null base64 string drops the
     * image field entirely.
     */
    @FormUrlEncoded
    @POST("/newAccount/IDCardIdentificationApi/XyOcrBase64")
    Call<IdCardCheckBean> XyOcrBase64(@Field("typeId") int typeId,@Field("img_base64")String base64);

    /**
     * GET that sends the caller's user_id argument under the query name operator_id, because the
     * name on the wire comes from the annotation. The reply decodes into CheckInGuideBean.
     * editAppCheckInGuide below writes the guide using the same operator_id key.
     */
    @GET("/advertise/guide/appCheckInGuide")
    Call<CheckInGuideBean> appCheckInGuide(@Query("operator_id")String user_id);

    /**
     * Changes the check-in guide with a GET, so the whole contents string is percent-encoded into
     * the query string instead of being placed in a body. Spaces, line breaks and non-ASCII text
     * all expand into escape sequences; a CJK character takes three UTF-8 bytes and so becomes
     * nine characters, such as %E5%85%A5. A null contents leaves that parameter out, and the reply
     * is read as SuccessEntry.
     */
    @GET("/advertise/guide/editAppCheckInGuide")
    Call<SuccessEntry> editAppCheckInGuide(@Query("operator_id")String user_id,@Query("contents")String contents);

    /**
     * Form POST keyed by net_house_id that returns WifiListBean. appGetHouseWifi below returns the
     * same bean type but is keyed by openid, and addHouseWifi also answers with WifiListBean after
     * an insert. Passing null here posts a form with no fields.
     */
    @FormUrlEncoded
    @POST("/rooms/houseWifi/merchantGetHouseWifi")
    Call<WifiListBean> houseWifiData(@Field("net_house_id")String net_house_id);

    /**
     * Returns the same result type as houseWifiData but is selected by openid. openid is the key
     * also used by order-side methods such as selectAppOrder, getLockType and switchLock. A null
     * openid posts a form with no fields.
     */
    @FormUrlEncoded
    @POST("/rooms/houseWifi/appGetHouseWifi")
    Call<WifiListBean> appGetHouseWifi(@Field("openid") String openid);

    /**
     * 新增房源WiFi
     *
     * @param data
     * @return
     */
    @POST("/rooms/houseWifi/insertHouseWifi")
    Call<WifiListBean> addHouseWifi(@Body RequestBody data);

    /**
     * 删除房源WiFi
     *
     * @param data
     * @return
     */
    @POST("/rooms/houseWifi/deleteHouseWifi")
    Call<SuccessEntry> deleteHouseWifi(@Body RequestBody data);

    /**
     * 获取
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/house/getHousePass")
    Call<HouseLookPassWordBean> getHousePass(@FieldMap Map<String, Object> data);

    /**
     * 获取
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/house/getHouseNumbers")
    Call<SimilarHouseNumberBean> getHouseNumbers(@FieldMap Map<String, Object> data);

    /**
     * 新增房源编号
     *
     * @param data
     * @return
     */
    @POST("/rooms/house/addHouseNumbers")
    Call<SuccessEntry> addHouseNumbers(@Body RequestBody data);

    /**
     * 新增床型
     *
     * @return
     */
    @GET("/rooms/house/addCreateHouseBedType")
    Call<SuccessEntry> addCreateHouseBedType(@Query("operator_id") String operator_id, @Query("bed_type") String bed_type);

    /**
     * 获取床型
     *
     * @return
     */
    @GET("/rooms/house/getCreateHouseBedType")
    Call<HouseTypeBean> getCreateHouseBedType(@Query("operator_id") String operator_id);

    /**
     * 创建列表表单
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("/rooms/house/createListingForm")
    Call<SuccessEntry> createListingForm(@FieldMap Map<String, Object> data);

    /**
     * 编辑菜品
     *
     * @param
     * @return
     */
    @POST("/restaurant/restaurantMenuApi/editMenu")
    Call<SuccessEntry> editFood(@Body RequestBody data);


    /**
     * 新增菜品
     *
     * @param
     * @return
     */
    @POST("/restaurant/restaurantMenuApi/addMenu")
    Call<SuccessEntry> AddFood(@Body RequestBody data);


    /**
     * 删除菜品
     *
     * @param
     * @return
     */
    @FormUrlEncoded
    @POST("/restaurant/restaurantMenuApi/deleteMenuByIds")
    Call<SuccessEntry> deleteFood(@FieldMap Map<String, Object> data);

    /**
     * 餐厅下单
     *
     * @param
     * @return
     */
    @POST("/restaurant/restaurantOrderApi/app/addOrder")
    Call<SuccessEntry> restaurantAddOrder(@Body RequestBody data);


    /**
     * 餐厅
     *
     * @param data
     * @return
     */
    @GET("/restaurant/restaurantMenuApi/queryListOrOne")
    Call<FoodListEntry> foodList(@QueryMap Map<String, Object> data);

    /**
     * 餐厅
     *
     * @param
     * @return
     */
    @GET("/restaurant/restaurantOrderApi/queryRestaurantById")
    Call<FoodDetailsEntry> foodDetails(@Query("id") int id);

    /**
     * 餐厅
     *
     * @param data id:id operator_id：用户
     * @return
     */
    @GET("/restaurant/restaurantOrderApi/queryRestaurantOrderList")
    Call<FoodOrderEntry> foodOrder(@QueryMap Map<String, Object> data);


    /**
     * 餐厅
     *
     * @param
     * @return
     */
    @GET("/restaurant/restaurantPersonalApi/queryListOrOne")
    Call<ServicePeopleBean> servicePeopleList(@QueryMap Map<String, Object> data);


    /**
     * Form POST to insertOperatorLoginZi; the matching list is read by authorityManage through
     * OperatorLoginZiList. Every field name comes from the map, and each value is sent as its
     * toString() text, for example an Integer 2 as '2'. An empty map posts a body with no fields,
     * and a null key or value throws IllegalArgumentException before sending.
     */
    @FormUrlEncoded
    @POST("/newAccount/register/insertOperatorLoginZi")
    Call<SuccessEntry> addChildAccount(@FieldMap Map<String, Object> data);

    /**
     * Unlike addChildAccount, this takes a prebuilt RequestBody. The format and Content-Type of
     * the deletion payload are therefore fixed by whoever creates the body, not by this interface.
     * A null body makes Retrofit throw IllegalArgumentException when the request is built.
     */
    @POST("/newAccount/register/deleteOperatorLoginZi")
    Call<SuccessEntry> deleteAcoount(@Body RequestBody data);

    /**
     * Posts to updateOperatorMenuListV2 under /newAccount/menu, the same area from which business
     * and commonl_use read queryMenuByOperator_id and queryCustomMenu. The body passes through
     * unchanged, and the reply decodes into SuccessEntry.
     */
    @POST("/newAccount/menu/updateOperatorMenuListV2")
    Call<SuccessEntry> updateAcoount(@Body RequestBody data);

    /**
     * Another raw-body POST under /newAccount/menu, aimed at changeCommonMenu rather than
     * updateOperatorMenuListV2. The two differ here only in path, so the method a screen calls
     * decides which endpoint receives the body.
     */
    @POST("/newAccount/menu/changeCommonMenu")
    Call<SuccessEntry> changeMenu(@Body RequestBody data);

    /**
     * Form POST whose fields all come from the map. Values are sent as their url-encoded
     * toString() text, and this interface does not transform them in any other way. A null key or
     * value throws before the request leaves the client.
     */
    @FormUrlEncoded
    @POST("/newAccount/register/setOperatorPass")
    Call<SuccessEntry> setOperatorPass(@FieldMap Map<String, Object> data);

    /**
     * GET with operator_id in the query string, dropped if null. The reply decodes into
     * UserMemberBean.
     */
    @GET("/newAccount/register/getMemberInfo")
    Call<UserMemberBean> getMemberInfo(@Query("operator_id") String operator_id);

    /**
     * Form POST with a single operator_id field, answered with SuccessEntry. A Call created here
     * does nothing until it is executed or enqueued. Cancelling it after dispatch stops the client
     * from waiting, but it does not show whether the server has already acted on the request.
     */
    @FormUrlEncoded
    @POST("/newAccount/register/logOut")
    Call<SuccessEntry> logOut(@Field("operator_id") String operator_id);


}
