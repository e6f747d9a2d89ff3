package com.selnenex.selnenex.bean;

/**
 * 短信验证码返回的数据
 */

public class SMScode {
}
