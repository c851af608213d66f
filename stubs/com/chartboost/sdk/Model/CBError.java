package com.chartboost.sdk.Model;

/** Stand-in for the Chartboost SDK's errors. */
public class CBError {
    public enum CBImpressionError { INVALID_CREDENTIALS }
}
