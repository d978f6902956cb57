// Stand-in for AppLovin MAX (an ad service, not rebuilt here): the SDK's settings, kept as given.
package com.applovin.sdk;

import android.content.Context;
import android.net.Uri;

public class AppLovinSdkSettings {

	public static class TermsAndPrivacyPolicyFlowSettings {
		boolean enabled;
		Uri privacyPolicyUri;
		Uri termsOfServiceUri;

		public void setEnabled(boolean enabled) {
			// Only stored here; the real SDK shows its terms and privacy flow when this is
			// enabled.
			this.enabled = enabled;
		}

		public void setPrivacyPolicyUri(Uri uri) {
			privacyPolicyUri = uri;
		}

		public void setTermsOfServiceUri(Uri uri) {
			termsOfServiceUri = uri;
		}
	}

	private final TermsAndPrivacyPolicyFlowSettings termsAndPrivacyPolicyFlowSettings = new TermsAndPrivacyPolicyFlowSettings();

	public AppLovinSdkSettings(Context context) {
	}

	public TermsAndPrivacyPolicyFlowSettings getTermsAndPrivacyPolicyFlowSettings() {
		return termsAndPrivacyPolicyFlowSettings;
	}
}
