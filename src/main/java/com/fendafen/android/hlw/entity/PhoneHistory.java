/*
 * Empty class with no fields or methods.
 */
package com.fendafen.android.hlw.entity;

public class PhoneHistory {
}
