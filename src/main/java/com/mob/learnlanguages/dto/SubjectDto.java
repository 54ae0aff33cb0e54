package com.mob.learnlanguages.dto;

/**
 * A suggested app: its name, the id of its logo file and whether it is installed.
 */
public class SubjectDto {

    private String className;
    private String classLogoString;
    private boolean appInstall;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassLogoString() {
        return classLogoString;
    }

    public void setClassLogoString(String classLogoString) {
        this.classLogoString = classLogoString;
    }

    public boolean isAppInstall() {
        return appInstall;
    }

    public void setAppInstall(boolean appInstall) {
        this.appInstall = appInstall;
    }
}
