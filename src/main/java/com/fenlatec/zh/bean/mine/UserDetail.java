/*
 * Holds one user's profile as a serializable bean. It carries scalar profile attributes, a list of
 * photo strings, a list of received gifts and a nested stamp record. Lombok's @Data supplies
 * accessors for fields that have no hand-written ones, plus equals, hashCode and toString. A group
 * of string getters turn a null or empty value into "", so callers reading those fields get no
 * null even after a setter stored one. Calls can come in any order.
 */
package com.fenlatec.zh.bean.mine;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class UserDetail implements Serializable{
    private int age;
    private String album;
    /**
     * 生日不能为空
     */
    private String birthday="";
    /**
     * 魅力值
     */
    private float charmValue;
    /**
     * 魅力部位不能为空
     */
    private String charmpart="";
    /**
     * 同居愿望不能为空
     */
    private String cohabit="";
    private String cook;
    private String drink;
    /**
     * 教育水平
     */
    private String education;
    /**
     * Starts as null until set. getGifts hands back the stored reference itself, so changes made
     * through the returned list alter this object.
     */
    private List<Gift> gifts;
    private String guardHandImg;
    private int guardId;
    private String handImg;
    /**
     * 城市
     */
    private String city;
    private int height;
    /**
     * 爱好
     */
    private String hobby;
    /**
     * 认证
     */
    private int identification;
    /**
     * 认证图片
     */
    private String identificationPhoto;
    /**
     * 月收入：不能为空
     */
    private String income="";
    /**
     * Same as gifts: null until set, and the getter returns the stored list itself rather than a
     * copy.
     */
    private List<String> lifeRecordPhotos;
    /**
     * 心情：不能为空
     */
    private String monolog="";
    /**
     * nickName starts as "" but its getter has no empty check. Unlike the normalised fields, a
     * null passed to setNickName is returned as null.
     */
    private String nickName="";
    private float pluteValue;
    /**
     * 居住状况
     */
    private String residence="";
    private String sensibility="";
    private int sex;
    private String signature;
    private String smoke;
    /**
     * Stays null until setStamp is called, so callers must check it before reading stampId or the
     * other nested fields.
     */
    private Stamp stamp;
    /**
     * 不能为空
     */
    private String tryst="";
    private int userId;
    /**
     * 工作：职位
     */
    private String vocation="";
    private int voiceSignLength;
    private String voiceSignUrl;
    private int weight;
    private int praiseCount;
    private float distance;
    /**
     * These status fields are plain ints with no range check. Any value the source supplies is
     * stored and returned unchanged.
     */
    private int isRealName;
    private int isFollow;
    private int isLatelyOnline;
    private int isOnline;
    private String enjoy="";
    private String style="";
    /**
     * 视频url
     */
    private String shortVideo;
    /**
     * 联系方式
     */
    private int contactType;

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public int getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(int isOnline) {
        this.isOnline = isOnline;
    }

    public int getIsLatelyOnline() {
        return isLatelyOnline;
    }

    public void setIsLatelyOnline(int isLatelyOnline) {
        this.isLatelyOnline = isLatelyOnline;
    }

    public String getShortVideo() {
        return shortVideo;
    }

    public void setShortVideo(String shortVideo) {
        this.shortVideo = shortVideo;
    }

    public String getEnjoy() {
        // StringUtils.isEmpty is true for null and for a zero-length string. In practice only null
        // is changed here, since an empty string maps to itself. A string of spaces is not empty
        // and comes back unchanged. For example, enjoy = null yields "" and enjoy = " " yields "
        // ".
        if(StringUtils.isEmpty(enjoy)) return "";
        return enjoy;
    }

    public void setEnjoy(String enjoy) {
        this.enjoy = enjoy;
    }

    public String getStyle() {
        // Same rule as getEnjoy: null becomes "" and any other value, blank or not, is returned as
        // stored.
        if(StringUtils.isEmpty(style)) return "";
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getBirthday() {
        // Returns "" in place of null, so code that formats or parses the birthday sees an empty
        // string rather than a NullPointerException when none was set.
        if(StringUtils.isEmpty(birthday)) return "";
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public float getCharmValue() {
        return charmValue;
    }

    public void setCharmValue(float charmValue) {
        this.charmValue = charmValue;
    }

    public String getCharmpart() {
        // Same null-to-"" mapping as getEnjoy.
        if(StringUtils.isEmpty(charmpart)) return "";
        return charmpart;
    }

    public void setCharmpart(String charmpart) {
        this.charmpart = charmpart;
    }

    public String getCohabit() {
        // Same null-to-"" mapping as getEnjoy.
        if(StringUtils.isEmpty(cohabit)) return "";
        return cohabit;
    }

    public void setCohabit(String cohabit) {
        this.cohabit = cohabit;
    }

    public String getCook() {
        return cook;
    }

    public void setCook(String cook) {
        this.cook = cook;
    }

    public String getDrink() {
        return drink;
    }

    public void setDrink(String drink) {
        this.drink = drink;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }

    public String getGuardHandImg() {
        return guardHandImg;
    }

    public void setGuardHandImg(String guardHandImg) {
        this.guardHandImg = guardHandImg;
    }

    public int getGuardId() {
        return guardId;
    }

    public void setGuardId(int guardId) {
        this.guardId = guardId;
    }

    public String getHandImg() {
        return handImg;
    }

    public void setHandImg(String handImg) {
        this.handImg = handImg;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getHobby() {
        return hobby;
    }

    public void setHobby(String hobby) {
        this.hobby = hobby;
    }

    public int getIdentification() {
        return identification;
    }

    public void setIdentification(int identification) {
        this.identification = identification;
    }

    public String getIdentificationPhoto() {
        return identificationPhoto;
    }

    public void setIdentificationPhoto(String identificationPhoto) {
        this.identificationPhoto = identificationPhoto;
    }

    public String getIncome() {
        // income is stored as text, not a number. Apart from mapping null to "", the getter
        // returns exactly what was set.
        if(StringUtils.isEmpty(income)) return "";
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public List<String> getLifeRecordPhotos() {
        return lifeRecordPhotos;
    }

    public void setLifeRecordPhotos(List<String> lifeRecordPhotos) {
        this.lifeRecordPhotos = lifeRecordPhotos;
    }

    public String getMonolog() {
        // Same null-to-"" mapping as getEnjoy.
        if(StringUtils.isEmpty(monolog)) return "";
        return monolog;
    }

    public void setMonolog(String monolog) {
        this.monolog = monolog;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public float getPluteValue() {
        return pluteValue;
    }

    public void setPluteValue(float pluteValue) {
        this.pluteValue = pluteValue;
    }

    public String getResidence() {
        // Same null-to-"" mapping as getEnjoy.
        if(StringUtils.isEmpty(residence)) return "";
        return residence;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public String getSensibility() {
        // Same null-to-"" mapping as getEnjoy.
        if(StringUtils.isEmpty(sensibility)) return "";
        return sensibility;
    }

    public void setSensibility(String sensibility) {
        this.sensibility = sensibility;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSmoke() {
        return smoke;
    }

    public void setSmoke(String smoke) {
        this.smoke = smoke;
    }

    public Stamp getStamp() {
        return stamp;
    }

    public void setStamp(Stamp stamp) {
        this.stamp = stamp;
    }

    public String getTryst() {
        // Same null-to-"" mapping as getEnjoy.
        if(StringUtils.isEmpty(tryst)) return "";
        return tryst;
    }

    public void setTryst(String tryst) {
        this.tryst = tryst;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getVocation() {
        // Same null-to-"" mapping as getEnjoy. The other plain string getters, such as getCity or
        // getHobby, have no such mapping and can return null.
        if(StringUtils.isEmpty(vocation)) return "";
        return vocation;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }

    public int getVoiceSignLength() {
        return voiceSignLength;
    }

    public void setVoiceSignLength(int voiceSignLength) {
        this.voiceSignLength = voiceSignLength;
    }

    public String getVoiceSignUrl() {
        return voiceSignUrl;
    }

    public void setVoiceSignUrl(String voiceSignUrl) {
        this.voiceSignUrl = voiceSignUrl;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getIsRealName() {
        return isRealName;
    }

    public void setIsRealName(int isRealName) {
        this.isRealName = isRealName;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    /**
     * One entry of the gifts list. Lombok generates its accessors, and it must stay serializable
     * for a UserDetail holding gifts to be serialized.
     */
    @Data
    public static class Gift implements Serializable{
        private int giftId;
        private int giftNum;
        private String giftName;
    }
    @Data
    public static class Stamp implements Serializable{
        private int stampId;
        private String stampNickName;
        private int stampUserId;
    }
}
