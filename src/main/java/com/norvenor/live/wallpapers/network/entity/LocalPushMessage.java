package com.norvenor.live.wallpapers.network.entity;

/**
 * One message of LocalPushConfig; nothing reads its fields.
 */
public class LocalPushMessage {
}
