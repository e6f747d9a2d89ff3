/*
 * Declares an empty GoudaActivity class with no members or behavior.
 */
package com.selnenex.selnenex.ui;

public class GoudaActivity {
}
