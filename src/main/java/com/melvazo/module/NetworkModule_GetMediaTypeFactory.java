/*
 * Returns the JSON MediaType from the module's getMediaType, checking that it is not null; nothing
 * is cached, so each get() parses the content type again.
 */
package com.melvazo.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.MediaType;

public final class NetworkModule_GetMediaTypeFactory implements Factory<MediaType> {
  private final NetworkModule module;

  public NetworkModule_GetMediaTypeFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public MediaType get() {
    return provideInstance(module);
  }

  public static MediaType provideInstance(NetworkModule module) {
    return proxyGetMediaType(module);
  }

  public static NetworkModule_GetMediaTypeFactory create(NetworkModule module) {
    return new NetworkModule_GetMediaTypeFactory(module);
  }

  public static MediaType proxyGetMediaType(NetworkModule instance) {
    // A null result from MediaType.parse would surface here as a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        instance.getMediaType(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
