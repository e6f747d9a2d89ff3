package com.selnenex.selnenex.bean;

import java.io.Serializable;

/**
 * 视频地址 (FindModityBean 的 vodie_addr)
 */

public class VodieAddr implements Serializable {
}
