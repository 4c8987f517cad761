package com.fenlatec.zh.bean;

/**
 * A row of a guard ranking. GuardAdapter finds a row's position by indexOf, so rows keep
 * identity equality (no fields are read).
 */
public class Guard {
}
