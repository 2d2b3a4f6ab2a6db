package com.example.ssmfrwm;

/**
 * This empty final class declares no members and cannot be subclassed.
 */
public final class R$color {}
