package com.ixrivik.core.types;

/**
 * Kind of transaction a payment app offers. TransactionDetails carries it by name() and reads it
 * back with valueOf; no caller names a constant, so none are listed here.
 */
public enum TransactionType {
}
