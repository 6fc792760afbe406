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
import us.pelvarex.lets4.lib.models.AWSToken;
import us.pelvarex.lets4.lib.networking.Api;

/**
 * Supplies session credentials from the AWS token cached in LoginStore. It fetches a new token
 * when none is stored or the stored one has expired.
 */
public class CustomAWSCredentialsProvider implements AWSCredentialsProvider {
  @Override public AWSCredentials getCredentials() {
    AWSCredentials cached = getFromCache();
    // isExpired runs only when a token is cached, so it never parses a missing token.
    if (cached == null || isExpired()) {
      Timber.d("Need to refresh AWS credentials");
      refresh();
      // After a failed refresh this returns the old credentials, or null.
      cached = getFromCache();
    }
    return cached;
  }

  @Override public void refresh() {
    try {
      Call<AWSToken> mAWSTokenCall =
          Api.Service.getInstance().getAWSCredentials(LoginStore.getProductId());
      // execute() runs the request synchronously on the calling thread.
      AWSToken awsToken = mAWSTokenCall.execute().body();
      LoginStore.putAWSToken(awsToken);
      Timber.d("Refresh AWS complete");
    } catch (IOException e) {
      Timber.e("Refresh failed!");
      Timber.e(e);
    }
  }

  private Boolean isExpired() {
    ZonedDateTime expiration = ZonedDateTime.parse(LoginStore.getAWSToken().getExpiration());
    // Allows 10 s past expiry. For example, a token expiring at 12:00:00Z is still used until
    // 12:00:10Z.
    return ZonedDateTime.now(ZoneOffset.UTC).isAfter(expiration.plusSeconds(10));
  }

  private BasicSessionCredentials getFromCache() {
    if (LoginStore.getAWSToken() == null) {
      return null;
    }
    return new BasicSessionCredentials(LoginStore.getAWSToken().getAccessKeyId(),
        LoginStore.getAWSToken().getSecretAccessKey(), LoginStore.getAWSToken().getSessionToken());
  }
}
