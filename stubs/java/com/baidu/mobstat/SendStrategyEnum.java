/*
 * Stand-in for Baidu statistics' send strategy (com.baidu.mobstat.SendStrategyEnum), which no
 * registry here serves: only the value that the SDK uses.
 */
package com.baidu.mobstat;

public enum SendStrategyEnum {
    APP_START
}
