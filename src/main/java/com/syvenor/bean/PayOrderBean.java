package com.syvenor.bean;

import java.util.Date;

/**
 * Order and payment answer: code 0 = ok (7 = wrong password, data then tells the attempts or the
 * lock time), and the receipt of a paid order.
 */
public class PayOrderBean {
    private int code;
    private String msg;
    private String data;
    private String programName;  // plan bought
    private String amount;       // price as shown
    private String orderNumber;
    private Date expiryDate;     // subscription end after this order
    private long date;           // payment time, epoch millis
    private Date activationDate; // subscription start

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public String getProgramName() {
        return programName;
    }

    public String getAmount() {
        return amount;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public long getDate() {
        return date;
    }

    public Date getActivationDate() {
        return activationDate;
    }
}
