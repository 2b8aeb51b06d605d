/*
 * Lists supported billing backends, each with a readable display name.
 */
package com.quanotor.billing.entity

enum class BillingSystem(val systemName: String) {
    GOOGLE_BILLING("Google Billing"),
    SAMSUNG_BILLING("Samsung Billing");
}
