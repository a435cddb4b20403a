package com.sylevo.cp365.caibodata;

/**
 * The signed-in user.
 */
public class Account {
    public String userId;
    public String userMobile;
}
