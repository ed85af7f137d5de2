/*
 * A plain holder that Gson fills from the register answer's data field.
 */
package com.beldevo.login.model.bean;

/**
 * The verification code that the cloud issued for a new account: its id and how long it is valid.
 */
public final class DynamicCodeBean {
   private String codeId;
   private int expireSeconds;
}
