/*
 * Maps one page of a paged user listing: code and msg wrap a DataBean whose page counters and
 * flags come straight from the server, and whose list holds ListBean rows. Each ListBean row pairs
 * Gson-filled public fields with getters and setters that read and write those same fields, with
 * no checks or side effects. A row also has a private isSelect flag that no @SerializedName key
 * names. Unlike the house detail bean, none of these classes implement Serializable.
 */
package com.velbera.qngj_commercial.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewAllUserBean {

    /**
     * code : 0
     * msg : null
     * data : {"total":1,"size":10,"pageNum":1,"pageSize":10,"startRow":1,"endRow":1,"list":[{"user_id":"10813bfce44846f69f8089ea31e16109","store_id":"10813bfce44846f69f8089ea31e16109","operator_id":"0","net_house_id":"10813bfce44846f69f8089ea31e16109","card_number":null,"type":null,"name":null,"user_name":"张三","consumption_amount":0,"point":0,"identification_number":"341234512345123456","id_card":"http://..1.jpg,http://..2.jpg,http://..3.jpg","level":"2","member_role_id":2,"condition":"4","remark":"1212121","source":null,"is_blacklist":0,"is_whitelist":1,"team_id":"10813bfce44846f69f8089ea31e16109","team_name":"10813bfce44846f69f8089ea31e16109","leader_name":"10813bfce44846f69f8089ea31e16109","team_members":"张三,李四,王五","enterprise_id":"10813bfce44846f69f8089ea31e16109","enterprise_name":"10813bfce44846f69f8089ea31e16109","enterprise_number":"10813bfce44846f69f8089ea31e16109","member_card_id":"10813bfce44846f69f8089ea31e16109","is_member":1,"create_time":1576481270000,"update_time":1577162586000,"balance":null,"create_user":null,"update_user":null}],"pages":1,"prePage":1,"nextPage":1,"isFirstPage":true,"isLastPage":true,"hasPreviousPage":false,"hasNextPage":false,"navigatePages":1,"navigatepageNums":[1],"navigateFirstPage":1,"navigateLastPage":1}
     */

    @SerializedName("code")
    public Integer code;
    @SerializedName("msg")
    public Object msg;
    @SerializedName("data")
    public DataBean data;

    /**
     * Nothing here computes or cross-checks the paging values; in the sample, total 1 with
     * pageSize 10 comes with pages 1 and hasNextPage false, all exactly as sent.
     */
    public static class DataBean {
        /**
         * total : 1
         * size : 10
         * pageNum : 1
         * pageSize : 10
         * startRow : 1
         * endRow : 1
         * list : [{"user_id":"10813bfce44846f69f8089ea31e16109","store_id":"10813bfce44846f69f8089ea31e16109","operator_id":"0","net_house_id":"10813bfce44846f69f8089ea31e16109","card_number":null,"type":null,"name":null,"user_name":"张三","consumption_amount":0,"point":0,"identification_number":"341234512345123456","id_card":"http://..1.jpg,http://..2.jpg,http://..3.jpg","level":"2","member_role_id":2,"condition":"4","remark":"1212121","source":null,"is_blacklist":0,"is_whitelist":1,"team_id":"10813bfce44846f69f8089ea31e16109","team_name":"10813bfce44846f69f8089ea31e16109","leader_name":"10813bfce44846f69f8089ea31e16109","team_members":"张三,李四,王五","enterprise_id":"10813bfce44846f69f8089ea31e16109","enterprise_name":"10813bfce44846f69f8089ea31e16109","enterprise_number":"10813bfce44846f69f8089ea31e16109","member_card_id":"10813bfce44846f69f8089ea31e16109","is_member":1,"create_time":1576481270000,"update_time":1577162586000,"balance":null,"create_user":null,"update_user":null}]
         * pages : 1
         * prePage : 1
         * nextPage : 1
         * isFirstPage : true
         * isLastPage : true
         * hasPreviousPage : false
         * hasNextPage : false
         * navigatePages : 1
         * navigatepageNums : [1]
         * navigateFirstPage : 1
         * navigateLastPage : 1
         */

        @SerializedName("total")
        public Integer total;
        @SerializedName("size")
        public Integer size;
        @SerializedName("pageNum")
        public Integer pageNum;
        @SerializedName("pageSize")
        public Integer pageSize;
        @SerializedName("startRow")
        public Integer startRow;
        @SerializedName("endRow")
        public Integer endRow;
        @SerializedName("pages")
        public Integer pages;
        @SerializedName("prePage")
        public Integer prePage;
        @SerializedName("nextPage")
        public Integer nextPage;
        /**
         * Boxed Booleans: a missing key leaves null, and using one directly in an if statement
         * throws NullPointerException on unboxing.
         */
        @SerializedName("isFirstPage")
        public Boolean isFirstPage;
        @SerializedName("isLastPage")
        public Boolean isLastPage;
        @SerializedName("hasPreviousPage")
        public Boolean hasPreviousPage;
        @SerializedName("hasNextPage")
        public Boolean hasNextPage;
        @SerializedName("navigatePages")
        public Integer navigatePages;
        @SerializedName("navigateFirstPage")
        public Integer navigateFirstPage;
        @SerializedName("navigateLastPage")
        public Integer navigateLastPage;
        /**
         * Null when absent and empty for []; Gson builds new ListBean objects on each parse, so
         * isSelect starts false on every row.
         */
        @SerializedName("list")
        public List<ListBean> list;
        /**
         * Read as a list of boxed Integers; a null entry in the JSON array stays null in the list.
         */
        @SerializedName("navigatepageNums")
        public List<Integer> navigatepageNums;

        /**
         * Fields typed Object, such as cardNumber, condition and remark, take whatever JSON type
         * arrives. In the sample, condition is the string "4", so it comes back as a String, while
         * a bare number would come back as a Double.
         */
        public static class ListBean {
            /**
             * user_id : 10813bfce44846f69f8089ea31e16109
             * store_id : 10813bfce44846f69f8089ea31e16109
             * operator_id : 0
             * net_house_id : 10813bfce44846f69f8089ea31e16109
             * card_number : null
             * type : null
             * name : null
             * user_name : 张三
             * consumption_amount : 0
             * point : 0
             * identification_number : 341234512345123456
             * id_card : http://..1.jpg,http://..2.jpg,http://..3.jpg
             * level : 2
             * member_role_id : 2
             * condition : 4
             * remark : 1212121
             * source : null
             * is_blacklist : 0
             * is_whitelist : 1
             * team_id : 10813bfce44846f69f8089ea31e16109
             * team_name : 10813bfce44846f69f8089ea31e16109
             * leader_name : 10813bfce44846f69f8089ea31e16109
             * team_members : 张三,李四,王五
             * enterprise_id : 10813bfce44846f69f8089ea31e16109
             * enterprise_name : 10813bfce44846f69f8089ea31e16109
             * enterprise_number : 10813bfce44846f69f8089ea31e16109
             * member_card_id : 10813bfce44846f69f8089ea31e16109
             * is_member : 1
             * create_time : 1576481270000
             * update_time : 1577162586000
             * balance : null
             * create_user : null
             * update_user : null
             */

            @SerializedName("user_id")
            public String userId;
            @SerializedName("store_id")
            public String storeId;
            /**
             * A String, so the sample's "0" stays text; nothing here treats it as a number.
             */
            @SerializedName("operator_id")
            public String operatorId;
            @SerializedName("net_house_id")
            public String netHouseId;
            @SerializedName("card_number")
            public Object cardNumber;
            @SerializedName("type")
            public Object type;
            @SerializedName("name")
            public Object name;
            @SerializedName("user_name")
            public String userName;
            @SerializedName("consumption_amount")
            public Integer consumptionAmount;
            @SerializedName("point")
            public Integer point;
            @SerializedName("identification_number")
            public String identificationNumber;
            /**
             * Absent from the sample above, so replies without this key leave it null; the same
             * holds for id, userType, netHouseName and storeName.
             */
            @SerializedName("phone")
            public String phone;
            /**
             * Several entries arrive in one comma-separated String, as the sample shows; nothing
             * here splits them.
             */
            @SerializedName("id_card")
            public String idCard;
            /**
             * The sample value "2" is a string, so comparisons need equals or a parse, not ==.
             */
            @SerializedName("level")
            public String level;
            @SerializedName("member_role_id")
            public Integer memberRoleId;
            @SerializedName("condition")
            public Object condition;
            @SerializedName("remark")
            public Object remark;
            @SerializedName("source")
            public Object source;
            @SerializedName("is_blacklist")
            public Integer isBlacklist;
            @SerializedName("is_whitelist")
            public Integer isWhitelist;
            @SerializedName("team_id")
            public String teamId;
            @SerializedName("team_name")
            public Object teamName;
            @SerializedName("leader_name")
            public String leaderName;
            @SerializedName("team_members")
            public Object teamMembers;
            @SerializedName("enterprise_id")
            public String enterpriseId;
            @SerializedName("enterprise_name")
            public String enterpriseName;
            @SerializedName("enterprise_number")
            public Object enterpriseNumber;
            @SerializedName("member_card_id")
            public String memberCardId;
            @SerializedName("is_member")
            public Integer isMember;
            /**
             * Typed String while the sample sends a number; Gson keeps the number's digits as
             * text, so 1576481270000 becomes "1576481270000". Parse it with Long.parseLong before
             * any arithmetic.
             */
            @SerializedName("create_time")
            public String createTime;
            @SerializedName("update_time")
            public String updateTime;
            @SerializedName("balance")
            public Object balance;
            @SerializedName("create_user")
            public Object createUser;
            @SerializedName("update_user")
            public Object updateUser;
            @SerializedName("id")
            public Integer id;

            @SerializedName("user_type")
            public Integer userType;
            @SerializedName("net_house_name")
            public String netHouseName;  //网点名字


            /**
             * Reports the local selection flag; unlike the other accessors, it reads a private
             * field that carries no server key annotation.
             */
            public boolean isSelect() {
                return isSelect;
            }

            /**
             * Changes only this row's flag; rows are separate objects, so selecting one never
             * clears another, and any single-choice rule must be applied by the caller.
             */
            public void setSelect(boolean select) {
                isSelect = select;
            }

            private boolean isSelect;

            /**
             * Returns the raw Object Gson produced: null in the sample, or a Double if a bare
             * number is sent, so any cast must match the runtime type.
             */
            public Object getBalance() {
                return balance;
            }

            /**
             * Setters assign directly with no validation, so any Object, null included, is
             * accepted.
             */
            public void setBalance(Object balance) {
                this.balance = balance;
            }

            public Object getCardNumber() {
                return cardNumber;
            }

            public void setCardNumber(Object cardNumber) {
                this.cardNumber = cardNumber;
            }

            /**
             * Returns the same Object the field holds, with no conversion; a caller wanting text
             * must check instanceof String first.
             */
            public Object getCondition() {
                return condition;
            }

            public void setCondition(Object condition) {
                this.condition = condition;
            }

            /**
             * May return null; assigning the result to an int unboxes it and throws
             * NullPointerException when the key was absent.
             */
            public Integer getConsumptionAmount() {
                return consumptionAmount;
            }

            public void setConsumptionAmount(Integer consumptionAmount) {
                this.consumptionAmount = consumptionAmount;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public Object getCreateUser() {
                return createUser;
            }

            public void setCreateUser(Object createUser) {
                this.createUser = createUser;
            }

            public String getEnterpriseId() {
                return enterpriseId;
            }

            public void setEnterpriseId(String enterpriseId) {
                this.enterpriseId = enterpriseId;
            }

            public String getEnterpriseName() {
                return enterpriseName;
            }

            public void setEnterpriseName(String enterpriseName) {
                this.enterpriseName = enterpriseName;
            }

            public Object getEnterpriseNumber() {
                return enterpriseNumber;
            }

            public void setEnterpriseNumber(Object enterpriseNumber) {
                this.enterpriseNumber = enterpriseNumber;
            }

            /**
             * Returns null when the reply lacks id, as the sample does, so equality checks on ids
             * should use Objects.equals.
             */
            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getIdCard() {
                return idCard;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public String getIdentificationNumber() {
                return identificationNumber;
            }

            public void setIdentificationNumber(String identificationNumber) {
                this.identificationNumber = identificationNumber;
            }

            /**
             * Boxed flag: getIsBlacklist() == 1 unboxes and throws NullPointerException when the
             * key was absent, while Integer.valueOf(1).equals(getIsBlacklist()) returns false.
             */
            public Integer getIsBlacklist() {
                return isBlacklist;
            }

            public void setIsBlacklist(Integer isBlacklist) {
                this.isBlacklist = isBlacklist;
            }

            public Integer getIsMember() {
                return isMember;
            }

            public void setIsMember(Integer isMember) {
                this.isMember = isMember;
            }

            public Integer getIsWhitelist() {
                return isWhitelist;
            }

            public void setIsWhitelist(Integer isWhitelist) {
                this.isWhitelist = isWhitelist;
            }

            public String getLeaderName() {
                return leaderName;
            }

            public void setLeaderName(String leaderName) {
                this.leaderName = leaderName;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getMemberCardId() {
                return memberCardId;
            }

            public void setMemberCardId(String memberCardId) {
                this.memberCardId = memberCardId;
            }

            public Integer getMemberRoleId() {
                return memberRoleId;
            }

            public void setMemberRoleId(Integer memberRoleId) {
                this.memberRoleId = memberRoleId;
            }

            public Object getName() {
                return name;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public String getNetHouseId() {
                return netHouseId;
            }

            public void setNetHouseId(String netHouseId) {
                this.netHouseId = netHouseId;
            }

            public String getNetHouseName() {
                return netHouseName;
            }

            public void setNetHouseName(String netHouseName) {
                this.netHouseName = netHouseName;
            }

            public String getOperatorId() {
                return operatorId;
            }

            public void setOperatorId(String operatorId) {
                this.operatorId = operatorId;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public Integer getPoint() {
                return point;
            }

            public void setPoint(Integer point) {
                this.point = point;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public Object getSource() {
                return source;
            }

            public void setSource(Object source) {
                this.source = source;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            /**
             * Plain read of storeName; like every setter here, setStoreName just assigns, so null
             * or empty text passes through.
             */
            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getTeamId() {
                return teamId;
            }

            public void setTeamId(String teamId) {
                this.teamId = teamId;
            }

            /**
             * Typed Object; in the sample it holds one comma-separated string, which Gson leaves
             * as a single String rather than a list.
             */
            public Object getTeamMembers() {
                return teamMembers;
            }

            public void setTeamMembers(Object teamMembers) {
                this.teamMembers = teamMembers;
            }

            public Object getTeamName() {
                return teamName;
            }

            public void setTeamName(Object teamName) {
                this.teamName = teamName;
            }

            public Object getType() {
                return type;
            }

            public void setType(Object type) {
                this.type = type;
            }

            /**
             * Same text-from-number behaviour as createTime: 1577162586000 arrives as
             * "1577162586000".
             */
            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public Object getUpdateUser() {
                return updateUser;
            }

            public void setUpdateUser(Object updateUser) {
                this.updateUser = updateUser;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            /**
             * Returns null for replies without user_type, which the sample lacks.
             */
            public Integer getUserType() {
                return userType;
            }

            public void setUserType(Integer userType) {
                this.userType = userType;
            }

            /**
             * Declared after the accessors, yet still filled from store_name, since Gson reads
             * every non-transient field regardless of its position in the class.
             */
            @SerializedName("store_name")
            public String storeName; //店铺名称

        }
    }
}
