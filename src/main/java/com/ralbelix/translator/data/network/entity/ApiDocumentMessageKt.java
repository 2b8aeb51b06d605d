/*
 * Two public String constants, which as compile-time constants are copied into any code that reads
 * them.
 */
package com.ralbelix.translator.data.network.entity;

public final class ApiDocumentMessageKt {
    public static final String DOCUMENT_MESSAGE_FINAL = "finalResponse";
    public static final String DOCUMENT_MESSAGE_PROGRESS = "progressLog";
}
