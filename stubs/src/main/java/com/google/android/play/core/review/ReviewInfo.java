/*
 * Stands in for Play Core (com.google.android.play:core, not served here). Permission to show one in-app review flow, got from requestReviewFlow.
 */
package com.google.android.play.core.review;

public class ReviewInfo {

    ReviewInfo() {
    }
}
