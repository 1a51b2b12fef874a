package com.solteno.service;

import android.service.notification.NotificationListenerService;

/**
 * This app's notification listener. It has no members: it exists so that the system offers the
 * app under notification access, and granting that access is what lets the control center show
 * the expanded music panel.
 */
public class NotificationListener extends NotificationListenerService {
}
