package us.pelvarex.lets4.lib.aws;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicSessionCredentials;

import java.io.IOException;

import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;

import retrofit2.Call;
import timber.log.Timber;

import us.pelvarex.lets4.lib.core.LoginStore;
import us.pelvarex.lets4.lib.models.StorageToken;
import us.pelvarex.lets4.lib.networking.Api;

/**
 * Same scheme as CustomAWSCredentialsProvider, but for the storage token held in LoginStore.
 */
public class StorageAWSCredentialsProvider implements AWSCredentialsProvider {

  @Override public AWSCredentials getCredentials() {
    AWSCredentials cached = getFromCache();
    // isExpired runs only when a token is cached, so it never parses a missing token.
    if (cached == null || isExpired()) {
      Timber.d("Need to refresh Storage AWS credentials");
      refresh();
      // This can still be null, or the old credentials, if refresh stored nothing.
      cached = getFromCache();
    }
    return cached;
  }

  @Override public void refresh() {
    try {
      Call<StorageToken> call =
          Api.Service.getInstance().getStorageCredentials(LoginStore.getProductId());
      StorageToken token = call.execute().body();
      // A null body leaves the previously stored token in place.
      if (token != null) {
        LoginStore.putStorageToken(token);
        Timber.d("Refresh Storage AWS complete");
      } else {
        Timber.e("Storage Token is null, probably session expired");
      }
    } catch (IOException e) {
      Timber.e("Refresh Storage failed!");
      Timber.e(e);
    }
  }

  private Boolean isExpired() {
    ZonedDateTime expiration = ZonedDateTime.parse(LoginStore.getStorageToken().getExpiration());
    // Allows 10 s past expiry. For example, a token expiring at 12:00:00Z is used until 12:00:10Z.
    return ZonedDateTime.now(ZoneOffset.UTC).isAfter(expiration.plusSeconds(10));
  }

  private BasicSessionCredentials getFromCache() {
    if (LoginStore.getStorageToken() == null) {
      return null;
    }
    return new BasicSessionCredentials(LoginStore.getStorageToken().getAccessKeyId(),
        LoginStore.getStorageToken().getSecretAccessKey(),
        LoginStore.getStorageToken().getSessionToken());
  }
}
