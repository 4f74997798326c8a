/*
 * Carries three strings, name, intro and file, as a plain holder; nothing here checks or parses
 * them, so each stays null until its setter runs.
 */
package com.dradera.bloodpressure.login.bean;

public class VersionBean {
    private String name;
    private String intro;
    private String file;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
