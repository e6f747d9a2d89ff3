/*
 * Declares an empty screen class that takes all its behaviour from BaseActivity.
 */
package com.selnenex.selnenex.ui;

public class Activity_search extends BaseActivity{
}
