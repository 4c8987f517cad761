/*
 * Holds the signed-in user in a lazily created process-wide instance. Its User is restored from
 * SharedPreferences as Gson JSON and written back whole after each change made through its
 * setters. Beside it sit flags keyed by user id, which are read again whenever the user or the id
 * changes, a global first-open flag, and coin rules kept only in memory. cleanUser removes the
 * stored user and drops the instance, so the next get() starts from a blank User; callers should
 * call get() each time rather than keep a reference across a logout.
 */
package com.fenlatec.zh.base;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.fenlatec.zh.bean.mine.ConsumeResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserManager {
    /**
     * SharedPreferences key of the whole User as JSON.
     */
    private static final String UserKey = "userInfo";
    /**
     * Key of the first-open flag, which is app-wide and not tied to any user.
     */
    private static final String IsFrist = "isFirst";
    /**
     * This key and the ones below are stored with the user id in front, e.g. id 7 and gift_tip
     * give the key 7gift_tip.
     */
    private static final String ConfessionKey = "confession_tip";
    private static final String GiftKey = "gift_tip";
    private static final String GuardKey = "guard_tip";
    private static final String IsLiveFirstXJ = "isLiveFirstXJ";
    private static final String IsLiveFirstText = "isLiveFirstText";

    private static UserManager mInstance;
    private User mUser;
    private boolean isFristOpen;
    private boolean mConfessionSet;
    private boolean mGiftSet;
    private boolean mGuardSet;
    private boolean isLiveFirstXJ;
    private boolean isLiveFirstText;
    /**
     * Held only in memory; it is not persisted and cleanUser drops it.
     */
    private List<ConsumeResult.Charge> coinRules;

    /**
     * Double-checked locking creates the instance once. After cleanUser sets it to null, the next
     * call builds a new one and loads from storage again.
     */
    public static UserManager get() {
        if (mInstance == null) {
            synchronized (UserManager.class) {
                if (mInstance == null) {
                    mInstance = new UserManager();
                }
            }
        }
        return mInstance;
    }

    private UserManager() {
        init();
    }

    private void init() {
        try {
            // When nothing is stored or the JSON parses to null, a blank User is used; parse
            // errors are printed and skipped.
            mUser = GsonUtils.fromJson(SPUtils.getInstance().getString(UserKey), User.class);
            if (mUser == null) {
                mUser = new User();
            }
            // A missing first-open flag counts as true.
            isFristOpen = SPUtils.getInstance().getBoolean(IsFrist, true);
            readUserFlags();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The per-user flags of the user held now. */
    private void readUserFlags() {
        // Each flag counts as true when nothing is stored under this id.
        mConfessionSet = SPUtils.getInstance().getBoolean(mUser.getId() + ConfessionKey, true);
        mGiftSet = SPUtils.getInstance().getBoolean(mUser.getId() + GiftKey, true);
        mGuardSet = SPUtils.getInstance().getBoolean(mUser.getId() + GuardKey, true);
        isLiveFirstXJ = SPUtils.getInstance().getBoolean(mUser.getId() + IsLiveFirstXJ, true);
        isLiveFirstText = SPUtils.getInstance().getBoolean(mUser.getId() + IsLiveFirstText, true);
    }

    public void setUser(User user) {
        // Flags are reloaded before saving because the new user may have a different id.
        mUser = user;
        readUserFlags();
        onSave();
    }

    public User getUser() {
        return mUser;
    }

    public void cleanUser() {
        // Removal is applied rather than committed, so the disk write is asynchronous. The
        // per-user flag keys stay behind and are read again if the same id signs in.
        SPUtils.getInstance().remove(UserKey, false);
        if (coinRules != null) {
            coinRules.clear();
            coinRules = null;
        }
        // Dropping the instance is what resets mUser and every flag, because the next get() runs
        // init again.
        mInstance = null;
    }

    public void setFrist(boolean isFrist) {
        isFristOpen = isFrist;
        // Stored under a global key, so the value survives cleanUser.
        SPUtils.getInstance().put(IsFrist, isFrist);
    }

    public boolean isFrist() {
        return isFristOpen;
    }


    /**
     * Reads the held User, which after cleanUser and a new get() is a blank one.
     */
    public int getId() {
        return mUser.getId();
    }

    public void setId(int id) {
        mUser.setId(id);
        // Changing the id switches to that id's stored flags before the User is saved.
        readUserFlags();
        onSave();
    }

    public float getCowry() {
        return mUser.getCowry();
    }

    public void setCowry(float cowry) {
        mUser.setCowry(cowry);
        // Each setter writes the full User JSON, so setting several fields costs one write per
        // field.
        onSave();
    }

    public int getGold() {
        return mUser.getGold();
    }

    public void setGold(int gold) {
        mUser.setGold(gold);
        onSave();
    }

    public String getUserSig() {
        return mUser.getUserSig();
    }

    public void setUserSig(String userSig) {
        mUser.setUserSig(userSig);
        onSave();
    }

    public String getNickName() {
        return mUser.getNickName();
    }

    public void setNickName(String nickName) {
        mUser.setNickName(nickName);
        onSave();
    }

    public int getSex() {
        return mUser.getSex();
    }

    public void setSex(int sex) {
        mUser.setSex(sex);
        onSave();
    }

    public boolean isFirstPay() {
        return mUser.isFirstPay();
    }

    public void setFirstPay(boolean firstPay) {
        mUser.setFirstPay(firstPay);
        onSave();
    }

    public int getIsRealName() {
        return mUser.getIsRealName();
    }

    public void setIsRealName(int isRealName) {
        mUser.setIsRealName(isRealName);
        onSave();
    }

    public int getIdentification() {
        return mUser.getIdentification();
    }

    public void setIdentification(int identification) {
        mUser.setIdentification(identification);
        onSave();
    }

    public String getInvitationCode() {
        return mUser.getInvitationCode();
    }

    public void setInvitationCode(String invitationCode) {
        mUser.setInvitationCode(invitationCode);
        onSave();
    }

    public String getIcon() {
        return mUser.getIcon();
    }

    public void setIcon(String icon) {
        mUser.setIcon(icon);
        onSave();
    }

    public void setPassToken(String passToken) {
        mUser.setPassToken(passToken);
        onSave();
    }

    public String getPassToken() {
        return mUser.getPassToken();
    }

    public String getBirthday() {
        return mUser.getBirthday();
    }

    public void setBirthday(String birthday) {
        mUser.setBirthday(birthday);
        onSave();
    }

    public int getIsWhiteList() {
        return mUser.getIsWhiteList();
    }

    public void setIsWhiteList(int isWhiteList) {
        mUser.setIsWhiteList(isWhiteList);
        onSave();
    }

    public boolean isAutoLogin() {
        return mUser.isAutoLogin();
    }

    public void setAutoLogin(boolean autoLogin) {
        mUser.setAutoLogin(autoLogin);
        onSave();
    }

    public int isPayUser() {
        return mUser.isPayUser();
    }

    public void setPayUser(int payUser) {
        mUser.setPayUser(payUser);
        onSave();
    }

    /**
     * Only stored data or setUser supply this interval; no setter exists here.
     */
    public long getPushIntervalTime() {
        return mUser.getPushIntervalTime();
    }


    public boolean isConfessionSet() {
        return mConfessionSet;
    }

    public void setConfessionSet(boolean mConfessionSet) {
        this.mConfessionSet = mConfessionSet;
        // Written under the current user's id, so it applies to that user only.
        SPUtils.getInstance().put(mUser.getId() + ConfessionKey, mConfessionSet);
    }

    public boolean ismGiftSet() {
        return mGiftSet;
    }

    public void setmGiftSet(boolean mGiftSet) {
        this.mGiftSet = mGiftSet;
        SPUtils.getInstance().put(mUser.getId() + GiftKey, mGiftSet);
    }

    public boolean ismGuardSet() {
        return mGuardSet;
    }

    public void setmGuardSet(boolean mGuardSet) {
        this.mGuardSet = mGuardSet;
        SPUtils.getInstance().put(mUser.getId() + GuardKey, mGuardSet);
    }

    public List<String> getVvTag() {
        // Splits the comma-separated tags into a new mutable list, e.g. a,b,c gives [a, b, c] and
        // a,b, gives [a, b] because split drops trailing empty parts. An empty or null string
        // gives an empty list.
        String mVvTag = mUser.getVvTag();
        if (!StringUtils.isEmpty(mVvTag)) {
            String[] split = mVvTag.split(",");
            return new ArrayList<>(Arrays.asList(split));
        }
        return new ArrayList<>();
    }

    public void setLiveFirstXJ(boolean liveFirstXJ) {
        isLiveFirstXJ = liveFirstXJ;
        SPUtils.getInstance().put(mUser.getId() + IsLiveFirstXJ, liveFirstXJ);
    }

    public boolean isFirstLiveXJ() {
        return isLiveFirstXJ;
    }

    public void setIsLiveFirstText(boolean isLiveFirstText) {
        this.isLiveFirstText = isLiveFirstText;
        SPUtils.getInstance().put(mUser.getId() + IsLiveFirstText, isLiveFirstText);
    }

    public boolean isFirstLiveText() {
        return isLiveFirstText;
    }

    public List<ConsumeResult.Charge> getCoinRules() {
        // Returns the held list itself, or null before setCoinRules or after cleanUser.
        return coinRules;
    }

    public void setCoinRules(List<ConsumeResult.Charge> coinRules) {
        this.coinRules = coinRules;
    }

    public int getIsAgent() {
        return mUser.getIsAgent();
    }

    public void setIsAgent(int isAgent) {
        mUser.setIsAgent(isAgent);
        onSave();
    }


    public int getTextFee() {
        return mUser.getTextFee();
    }

    public void setTextFee(int textFee) {
        mUser.setTextFee(textFee);
        onSave();
    }

    public int getVoiceFee() {
        return mUser.getVoiceFee();
    }

    public void setVoiceFee(int voiceFee) {
        mUser.setVoiceFee(voiceFee);
        onSave();
    }

    public int getVideoFee() {
        return mUser.getVideoFee();
    }

    public void setVideoFee(int videoFee) {
        mUser.setVideoFee(videoFee);
        onSave();
    }

    public String getFeeConfig() {
        return mUser.getFeeConfig();
    }

    public void setFeeConfig(String feeConfig) {
        mUser.setFeeConfig(feeConfig);
        onSave();
    }

    /**
     * Read-only here, like getPushIntervalTime.
     */
    public long getRedBagMessIntervalTime() {
        return mUser.getRedBagMessIntervalTime();
    }

    public int getFeeSwitch() {
        return mUser.getFeeSwitch();
    }

    private void onSave() {
        // Serializes the whole User and overwrites the stored JSON under UserKey.
        SPUtils.getInstance().put(UserKey, GsonUtils.toJson(mUser) );
    }

}
