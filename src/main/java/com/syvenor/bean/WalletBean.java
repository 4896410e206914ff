package com.syvenor.bean;

/**
 * Wallet answer: code 0 = ok; the account's points and money balance.
 */
public class WalletBean {
    private int code;
    private String msg;
    private double points;
    private double balance;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public double getPoints() {
        return points;
    }

    public double getBalance() {
        return balance;
    }
}
