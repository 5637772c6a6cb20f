/*
 * Declares read access to two settings models, application settings and notification settings,
 * both fetched without parameters.
 */
package com.tordabex.name.data.repository;

import com.tordabex.name.data.models.AppSettings;
import com.tordabex.name.data.models.NotificationSettings;

public interface ISettingsRepository {

  AppSettings getAppSettings();

  NotificationSettings getNotificationSettings();
}
