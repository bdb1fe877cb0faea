/*
 * Field-injects BybFirebaseMessagingService. injectMembers() pulls a UserRepository and then a
 * NotificationRepository from the providers. It writes them into the instance's fields through the
 * two static helpers. The fields are assigned directly, so they must not be private to the
 * service's package. They are set only when injectMembers runs, and service code that runs before
 * that call does not see the injected repositories.
 */
package com.velvavik.bybeyond.notification;

import com.velvavik.data.repository.NotificationRepository;
import com.velvavik.data.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BybFirebaseMessagingService_MembersInjector implements MembersInjector<BybFirebaseMessagingService> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  public BybFirebaseMessagingService_MembersInjector(
      Provider<UserRepository> userRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  public static MembersInjector<BybFirebaseMessagingService> create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<NotificationRepository> notificationRepositoryProvider) {
    return new BybFirebaseMessagingService_MembersInjector(userRepositoryProvider, notificationRepositoryProvider);
  }

  @Override
  public void injectMembers(BybFirebaseMessagingService instance) {
    // The user repository is resolved and assigned first. If its provider throws, the notification
    // repository is never set.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectNotificationRepository(instance, notificationRepositoryProvider.get());
  }

  /**
   * Static helpers let a caller assign a single field without an injector instance, using a
   * repository obtained elsewhere.
   */
  public static void injectUserRepository(BybFirebaseMessagingService instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectNotificationRepository(BybFirebaseMessagingService instance,
      NotificationRepository notificationRepository) {
    instance.notificationRepository = notificationRepository;
  }
}
