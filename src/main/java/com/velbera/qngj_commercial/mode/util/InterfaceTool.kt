/*
 * Runs the app's remote checks: a Baidu AI face liveness check that first fetches an access token
 * and then verifies one Base64 image, and an SMS code request, plus a local image-to-Base64
 * reader. Both network flows use Retrofit enqueue, so their callbacks fire after the calling
 * function has returned. Results reach callers through ResultBackCall or through the activity's
 * loading dialog, and face-check failures are also shown as toasts.
 */
package com.velbera.qngj_commercial.mode.util

import android.util.Base64
import com.hjq.toast.ToastUtils
import com.orhanobut.logger.Logger
import com.velbera.qngj_commercial.mode.common.MyActivity
import com.velbera.qngj_commercial.mode.net.BaseRetrofitCallback
import com.velbera.qngj_commercial.mode.net.RetrofitClient
import com.velbera.qngj_commercial.mode.net.bean.AccessTokenBean
import com.velbera.qngj_commercial.mode.net.bean.FaceCheckResult
import com.velbera.qngj_commercial.mode.net.bean.IdCardCheckBean
import com.velbera.qngj_commercial.mode.net.bean.ImageCheckSubBean
import com.velbera.qngj_commercial.mode.net.bean.SmsBean
import java.io.FileInputStream
import java.io.IOException
import retrofit2.Call
import retrofit2.Callback

class InterfaceTool {
    companion object{
        //百度AI  key
        private const val baidu_key:String="YOUR_BAIDU_API_KEY"
        //百度AI secret
        private const val baidu_secret:String="YOUR_BAIDU_SECRET_KEY"

        /**
         * OAuth 2 client credentials grant, sent with the Baidu key and secret to obtain an access
         * token.
         */
        private const val grant_type:String="client_credentials"

        //身份检测平台key
        private const val key:String="YOUR_ID_CHECK_KEY"
        //身份检测平台secret
        private const val secret:String="YOUR_ID_CHECK_SECRET"

        fun imgCheck(path: String, typeId:String?,callback: Callback<IdCardCheckBean>){
            imageToBase64(path)
        }

        /**
         * Reads the raw file bytes with no compression, unlike CommonTool.imageToBase64, and
         * encodes them with Base64.DEFAULT, which inserts line breaks.
         */
        private fun imageToBase64(imgPath: String): String {

            var data: ByteArray? = null
            try {
                val  input = FileInputStream(imgPath)
                data = ByteArray(input.available())
                input.read(data)
                input.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // data is still null only when opening or sizing the file threw, so there is nothing
            // to encode.
            if (data == null) {
                return ""
            }

            //对字节数组Base64编码
            return Base64.encodeToString(data, Base64.DEFAULT)
        }



        /**
         * Needs two requests in order: the token request must succeed before faceverify is sent
         * with that token.
         */
        fun personFaceCheck(fileBase64: String, callback:ResultBackCall) {
            // A new token is requested on every call; nothing here keeps it for later calls.
            RetrofitClient.baiduClient().token(grant_type,baidu_key, baidu_secret).enqueue(object : BaseRetrofitCallback<AccessTokenBean>(){
                override fun onSuccess(call: Call<AccessTokenBean>?, response: AccessTokenBean) {
                    val imageCheckSubBean= ImageCheckSubBean(fileBase64, "BASE64", "quality")
                    val list=listOf(imageCheckSubBean)
                    RetrofitClient.baiduClient().faceverify(response.access_token,list).enqueue(object : BaseRetrofitCallback<FaceCheckResult>(){
                        override fun onSuccess(call: Call<FaceCheckResult>?, response: FaceCheckResult) {
                            // Only code 0 and the three listed error codes are handled; any other
                            // code, or code 0 with a null result, returns without calling either
                            // callback method.
                            when(response.error_code){
                                0->{
                                    if (response.result!=null){
                                        val result=response.result
                                        // Only the first face in face_list is judged.
                                        val faceBean:FaceCheckResult.ResultBean.FaceListBean=result.face_list[0]

                                        // completeness must be exactly 1; any other value is shown
                                        // to the user as the face leaving the frame.
                                        if (faceBean.quality.completeness==1){
                                            // The score must strictly exceed the frr_1e3 threshold
                                            // from the same response: with a threshold of 0.3, a
                                            // score of 0.5 calls onSuccess, while 0.3 or less
                                            // shows the retake toast and calls onFailure.
                                            if (response.result.face_liveness>response.result.thresholds.frr_1e3){
                                                Logger.e("活体提示")
                                                callback.onSuccess()
                                            }else{
                                                Logger.e("非活体提示")
                                                ToastUtils.show("系统判定为非正常拍摄,请调整后再试")
                                                callback.onFailure()
                                            }
                                        }else{
                                            ToastUtils.show("人脸超出边界,请调整后再试")
                                            callback.onFailure()
                                        }

                                    }
                                }
                                //服务端内部错误
                                222201->{
                                    ToastUtils.show("服务端请求失败")
                                    callback.onFailure()
                                }
                                222202 -> {
                                    //未检测到人脸
                                    ToastUtils.show("未检测到人脸")
                                    callback.onFailure()
                                }
                                // Shares the no-face message and the failure path with 222202.
                                222203 -> {
                                    //未检测到人脸
                                    ToastUtils.show("未检测到人脸")
                                    callback.onFailure()
                                }
                            }
                        }

                        // The base callback's own failure handling runs first, then the caller is
                        // told through onFailure.
                        override fun onFailure(call: Call<FaceCheckResult>, e: Throwable) {
                            super.onFailure(call, e)
                            callback.onFailure()
                        }

                    })

                }

                // If the token request fails, faceverify is never sent and the caller only gets
                // onFailure.
                override fun onFailure(call: Call<AccessTokenBean>, e: Throwable) {
                    super.onFailure(call, e)
                    callback.onFailure()
                }

            })

        }


        /**
         * Shows the activity's loading dialog before the request and hides it on success and on
         * failure; the SmsBean contents are not checked.
         */
        fun smsCode(myActivity: MyActivity, phone: String) {
            myActivity.showDialog()
            RetrofitClient.client().smsCode(phone,"1").enqueue(object : BaseRetrofitCallback<SmsBean>(){
                override fun onSuccess(call: Call<SmsBean>?, response: SmsBean?) {
                    myActivity.hideDialog()
                }

                override fun onFailure(call: Call<SmsBean>, e: Throwable) {
                    super.onFailure(call, e)
                    myActivity.hideDialog()
                }

            })
        }
    }
}
