/*
 * Row of the HI_USER_INFO table, mapped by HiUserInfoDao: an autoincrement id, user info as JSON
 * text and the user's study id. The no-argument constructor leaves every field null, and a null id
 * marks a row that has not been inserted.
 */
package com.study.vascular.persistence.bean;

/**
 * 上传失败、待重传的用户信息：userInfo 为 UserInfoBean 的 JSON
 */
public class HiUserInfo {

    private Long id;

    private String userInfo;

    private String userStudyId;

    public HiUserInfo(Long id, String userInfo, String userStudyId) {
        this.id = id;
        this.userInfo = userInfo;
        this.userStudyId = userStudyId;
    }

    public HiUserInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public String getUserStudyId() {
        return userStudyId;
    }

    public void setUserStudyId(String userStudyId) {
        this.userStudyId = userStudyId;
    }
}
