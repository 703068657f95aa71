/*
 * Base for simple items such as Area and TutorType, holding only an id and a name with accessors.
 */
package com.pelrevan.module.advice.data;

/**
 * 功能描述:成员
 */
public class NamedItem {

    protected long id;
    protected String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
