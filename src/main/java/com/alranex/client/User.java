package com.alranex.client;

/**
 * The signed-in user, filled by SignIn after a successful login (SignIn.user).
 * Name is the Base64 and URL-escaped login name, Password the MD5 hex of the password.
 */
public class User {

    private String localLanguage = "";
    private String name = "";
    private String password = "";
    private String hostEmail = "";
    private String companyId = "";
    private String zhuibarName = "";
    private String key = "";
    private String ip = "";
    private String loginNum = "";
    private String webID = "";
    private String permissions = "";
    private String residual = "";

    public User() {
    }

    public String getLocalLanguage() {
        return localLanguage;
    }

    public void setLocalLanguage(String localLanguage) {
        this.localLanguage = localLanguage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHostEmail() {
        return hostEmail;
    }

    public void setHostEmail(String hostEmail) {
        this.hostEmail = hostEmail;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getZhuibarName() {
        return zhuibarName;
    }

    public void setZhuibarName(String zhuibarName) {
        this.zhuibarName = zhuibarName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLoginNum() {
        return loginNum;
    }

    public void setLoginNum(String loginNum) {
        this.loginNum = loginNum;
    }

    public String getWebID() {
        return webID;
    }

    public void setWebID(String webID) {
        this.webID = webID;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public void setResidual(String residual) {
        this.residual = residual;
    }
}
