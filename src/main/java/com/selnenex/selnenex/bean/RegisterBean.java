package com.selnenex.selnenex.bean;

/**
 * 注册返回的数据
 */

public class RegisterBean {
}
