/*
 * Shows a dialog of recommended apps, loaded off the UI thread by JSONParse. onCreateDialog
 * inflates the list, starts the task and sets a click handler that opens the tapped row's url with
 * ACTION_VIEW. The task takes the JSON from the network (saving a copy), else from the stored
 * copy, else from a bundled asset. It then fills the shared data list, skipping this app's own
 * package, and attaches RecomentedListAdapter. The click handler indexes that same data list by
 * position, so rows and data must stay in the same order.
 */
package com.collection.collectionofhoroscopes;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecomendetAppFragment extends DialogFragment {

	private ListView recomentedListView;
	private final String LIST_APPS = "list_apps.json";
	private final String LIST_APPS_ASSETS = "list_apps_assets.json";
	/**
	 * Base address for both the remote list file and the remote icon files.
	 */
	private final String ROOT_URL = "http://recommended-apps.example/list_apps_xtreme/";
	
	/**
	 * Filled once in onPostExecute. Each map holds the keys text, icon, url and download.
	 */
	final ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	

	{  
		View v = getActivity().getLayoutInflater().inflate(R.layout.recomented_app_fragment, null);  
		recomentedListView = (ListView)v.findViewById(R.id.recomentedList);
	    // The dialog is built before the task finishes, so the list has no adapter and shows
	    // nothing until onPostExecute runs.
	    new JSONParse().execute();
	    
	    recomentedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	         @Override
	         public void onItemClick(AdapterView<?> parent, View v,
	            int position, long id) {

				// Assumes the adapter shows data in list order, so position maps straight to a map
				// in data.
				String _URILink = data.get(position).get("url").toString();
				Uri address = Uri.parse(_URILink);
				Intent surf = new Intent(Intent.ACTION_VIEW, address);
				startActivity(surf);

	         }
	       });	
		  
		return new AlertDialog.Builder(getActivity())
				.setView(v) 
				.setTitle("Рекомендую") 
				.setPositiveButton("Выход", 
						new DialogInterface.OnClickListener() { 

					public void onClick(DialogInterface dialog, 
							int whichButton) { 
						// Exit finishes the whole host activity, not just this dialog.
						getActivity().finish();

					} 
				}) 
				.create();
			}
	
	public static RecomendetAppFragment newInstance()
	{
		RecomendetAppFragment fragment = new RecomendetAppFragment();
		return fragment;
	}
	
	private class JSONParse extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
 
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A cancelable progress dialog is shown on the UI thread and dismissed in
            // onPostExecute, whether or not parsing succeeds.
            pDialog = new ProgressDialog(RecomendetAppFragment.this.getActivity());
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
 
        @Override
        protected String doInBackground(String... args) {
        	JSONParser jParser = new JSONParser();
        	
            String json = jParser.getAndSaveJSONFromUrl(getActivity(), ROOT_URL + LIST_APPS, true, LIST_APPS);
            // At each step an empty string counts as a miss, so the next source is tried: network,
            // then stored file, then assets.
            if (json.length() == 0) {
            	json = jParser.getJSONFromStorage(getActivity(), LIST_APPS, false); //получаю список локального хранилища
            }
            
            if (json.length() == 0){
            	json = jParser.getJSONFromStorage(getActivity(), LIST_APPS_ASSETS, true); //получаю список из assets
            }
            return json;
        }
 
        @Override
        protected void onPostExecute(String json) { 
            pDialog.dismiss();
            JSONObject jObj;
			try {
				// The JSON is expected to be an object with market_url, isAssets and a list_apps
				// array whose objects have app_id, app_name and app_icon. A missing key or
				// malformed text jumps to the catch, so the adapter is never set.
				jObj = new JSONObject(json);
				String marketUrl = jObj.getString("market_url");
				Boolean isAssets = jObj.getBoolean("isAssets");
				JSONArray jsonArray = jObj.getJSONArray("list_apps");
				// When the list came from assets, icon holds a drawable resource id looked up by
				// name. Otherwise it holds a URL (ROOT_URL plus app_icon), and download is true to
				// mark that form.
				if (isAssets == true){
					for(int i=0; i<jsonArray.length(); i++)
	        {
	            JSONObject app = jsonArray.getJSONObject(i);
	            String appId = app.getString("app_id");
	            // Skips the entry whose app_id equals this app's package, so the app never lists
	            // itself. The url is market_url with app_id appended.
	            if (!appId.contentEquals(getResources().getString(R.string.MyPackage)) )
	            {
	            	Map<String, Object> m = new HashMap<String, Object>();
					m.put("text", app.getString("app_name"));
					m.put("icon", getResources().getIdentifier("drawable/" + app.getString("app_icon"), "png", getResources().getString(R.string.MyPackage)));
			    	m.put("url", marketUrl + appId);
			    	m.put("download", false);
			    	data.add(m);
	            }
	        }
				} else {
					for(int i=0; i<jsonArray.length(); i++)
			        {
			            JSONObject app = jsonArray.getJSONObject(i);
			            String appId = app.getString("app_id");
			            if (!appId.contentEquals(getResources().getString(R.string.MyPackage)) )
			            {
			            	Map<String, Object> m = new HashMap<String, Object>();
							m.put("text", app.getString("app_name"));
							m.put("icon", ROOT_URL +app.getString("app_icon"));
					    	m.put("url", marketUrl + appId);
					    	m.put("download", true);
					    	data.add(m);
			            }
			        }
				}
				recomentedListView.setAdapter(new RecomentedListAdapter(getActivity(), data));
			} catch (JSONException e) {
				// Parse errors are only printed; the user sees an empty list.
				e.printStackTrace();
			}
        	
        }
	}

}
