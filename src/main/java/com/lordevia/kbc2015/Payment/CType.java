/*
 * Card kinds; CreditDebitCardFragment sends the chosen one's name() with a successful payment.
 */
package com.lordevia.kbc2015.Payment;

public enum CType {
    CREDIT, DEBIT
}
