/*
 * Records the app's recent search queries for system search suggestions under this authority,
 * storing one line per query.
 */
package com.evtabex.bicycle.providers;

import android.content.SearchRecentSuggestionsProvider;

public class SearchSuggestionProvider extends SearchRecentSuggestionsProvider {
	public SearchSuggestionProvider() {
		setupSuggestions("com.evtabex.bicycle.providers.SearchSuggestionProvider", 1);
	}
}
