/*
 * Fetches organizations from /organization.list and sorts them for the caller into three lists:
 * joined, all, and not activated. The constructor sends the request at once. Errors and progress
 * go straight to the caller's listener, and completed responses go through processResult. There,
 * joined and listed organizations are parsed and merged into one TreeSet without duplicates by its
 * ordering, while "notActivated" ids are looked up in that set. Three private builders create
 * fixed sample organizations.
 */
package com.dorrono.ecsdk.api.organization;

import android.content.Context;

import com.dorrono.ecsdk.api.ECAPI;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.ECGenericData;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECRegistrationFieldData;
import com.dorrono.ecsdk.api.model.organization.ECReportData;
import com.dorrono.ecsdk.api.model.organization.ECReportItemData;
import com.dorrono.ecsdk.api.model.organization.ECReportItemDataType;
import com.dorrono.ecsdk.utils.ECUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import timber.log.Timber;

public class ECList {
	
	private JsonObject mParams;
	private ECAPIListener<Map<String, List<ECOrganizationData>>> mListener;

	/**
	 * The joined flag is sent as the string "true" only when set; when false, the body carries no
	 * "joined" key at all.
	 */
	public ECList(Context context, ECAPIListener<Map<String, List<ECOrganizationData>>>  listener, ECClientData clientData, boolean joined) {

		mListener = listener;

		mParams = new JsonObject();
		
		if(joined){
			mParams.addProperty("joined", Boolean.toString(joined));
		}

		new ECAPI().sendRequest("/organization.list", clientData, mParams, context,
				new ECAPIListener<JsonObject>() {

					@Override
					public void onAPICompleted(JsonObject result) {
						processResult(result);
					}

					@Override
					public void onAPIError(ECError e) {

						if (mListener != null) {
							mListener.onAPIError(e);
						}
					}

					@Override
					public void onAPIProgress(long downloaded, long maxSize) {
						if (mListener != null) {
							mListener.onAPIProgress(downloaded, maxSize);
						}
					}
				});
	}
	
	/**
	 * Builds a fixed sample: an organization with two registration fields, a badge URL, and a
	 * video report whose one reportType item offers three options, the third of which nests one
	 * more option.
	 */
	private ECOrganizationData generateOrganization1(){
		ECOrganizationData organization1 = new ECOrganizationData();
		organization1.id = 123;
		organization1.name = "McCloud International Airport";
		
		ECRegistrationFieldData registrationFieldData1 = new ECRegistrationFieldData();
		registrationFieldData1.id = 123;
		registrationFieldData1.name = "Employee Id";
		
		ECRegistrationFieldData registrationFieldData2 = new ECRegistrationFieldData();
		registrationFieldData2.id = 13;
		registrationFieldData2.name = "Location";
		
		List<ECRegistrationFieldData> registrationFields = new ArrayList<ECRegistrationFieldData>(Arrays.asList(registrationFieldData1, registrationFieldData2));
		
		organization1.registrationFields = registrationFields;
		organization1.badgeImageUrl = "https://badges.example/badge.png";
		
		ECReportData report = new ECReportData();
		report.video = true;
		report.id = 1;
		report.name = "Report";
		
		ECReportItemData report_type = new ECReportItemData();
		report_type.name = "Report Type";
		report_type.required = false;
		report_type.type = ECReportItemDataType.REPORT_TYPE;
		
		ECGenericData given_id1 = new ECGenericData();
		given_id1.name = "Report Item 1";
		given_id1.id = 1;
		
		ECGenericData given_id2 = new ECGenericData();
		given_id2.name = "Report Item 2";
		given_id2.id = 2;

		ECGenericData given_id3 = new ECGenericData();
		given_id3.name = "Report Item 3";
		given_id3.id = 3;
		
		ECGenericData given_id4 = new ECGenericData();
		given_id4.name = "Report Item 4";
		// This nested option uses id 2, the same id as the second top-level option.
		given_id4.id = 2;
		
		List<ECGenericData> given_id3_list = new ArrayList<ECGenericData>(Arrays.asList(given_id4));
		given_id3.list = given_id3_list;

		
		List<ECGenericData> given_list = new ArrayList<ECGenericData>(Arrays.asList(
				given_id1,
				given_id2,
				given_id3
			));
		
		report_type.list = given_list;
		
		List<ECReportItemData> report_items = new ArrayList<ECReportItemData>(Arrays.asList(
				report_type
			));
		
		report.items = report_items;
		
		organization1.report = report;
		
		return organization1;
	}
	
	/**
	 * Sample organization with two registration fields and no report or badge.
	 */
	private ECOrganizationData generateOrganization2(){
		ECOrganizationData organization2 = new ECOrganizationData();
		organization2.id = 1223;
		organization2.name = "Lowell Airport";
		
		ECRegistrationFieldData registrationFieldData1 = new ECRegistrationFieldData();
		registrationFieldData1.id = 1233;
		registrationFieldData1.name = "Employee Id";
		
		ECRegistrationFieldData registrationFieldData2 = new ECRegistrationFieldData();
		registrationFieldData2.id = 1223;
		registrationFieldData2.name = "Year";
		
		List<ECRegistrationFieldData> registrationFields = new ArrayList<ECRegistrationFieldData>(Arrays.asList(registrationFieldData1, registrationFieldData2));
		
		organization2.registrationFields = registrationFields;
		
		return organization2;
	}
	
	
	
	/**
	 * Sample organization with only an id and name.
	 */
	private ECOrganizationData generateOrganization3(){
		
		ECOrganizationData organization3 = new ECOrganizationData();
		organization3.id = 1323;
		organization3.name = "Florida International Airport";
		
		return organization3;
	}
	
	private void processResult(JsonObject result) {

		if (mListener == null)
			return;

		ECError error = ECAPI.checkForError(result);

		if (error != null) {

			mListener.onAPIError(error);

		} else {

			try {

				
				// Any of the three arrays may be absent; getAsJsonArray then returns null and that
				// section is skipped.
				JsonArray orgsJson = result.getAsJsonArray("orgs");
				JsonArray joinedJson = result.getAsJsonArray("joined");
				JsonArray notActivatedJson = result.getAsJsonArray("notActivated");
				
				// The TreeSet orders, de-duplicates and answers contains through
				// ECOrganizationData's own comparison rather than equals, so the order of the
				// "orgs" list follows that comparison.
				TreeSet<ECOrganizationData> allOrgs = new TreeSet<ECOrganizationData>();
				List<ECOrganizationData> joinedOrgs = new ArrayList<ECOrganizationData>();
				List<ECOrganizationData> notActivatedOrgs = new ArrayList<ECOrganizationData>();
				
				// Joined entries are added first, so when an organization is both joined and
				// listed, the set keeps the joined instance, the same object placed in the joined
				// list.
				if(joinedJson != null){
					for(JsonElement joinedItem : joinedJson){
						ECOrganizationData item = (ECOrganizationData) ECUtils.getFromJSON(joinedItem, ECOrganizationData.class);
						item.setupRequiredTypes();
						allOrgs.add(item);
						joinedOrgs.add(item);
					}
					
				}
				
				if(orgsJson != null){
				
					for(JsonElement orgItem : orgsJson){
						ECOrganizationData item = (ECOrganizationData) ECUtils.getFromJSON(orgItem, ECOrganizationData.class);
						item.setupRequiredTypes();
						// Duplicates found by contains are skipped; TreeSet.add would ignore them
						// too, so the first instance is kept either way.
						if(!allOrgs.contains(item)){//check if it is already in all orgs due to merge of joined/unjoined
							allOrgs.add(item);
						}
					}
				}
				
				if(notActivatedJson != null){
					// Each notActivated entry is a bare id, matched against every organization in
					// the merged set. Every organization with that id is added, and ids with no
					// match are ignored, so notActivated [1223] yields that organization only if
					// joined or orgs held it.
					for(JsonElement notActivatedItem : notActivatedJson){

						//find the ECOrganizationData in allOrgs using the given id
						for(ECOrganizationData item : allOrgs){
							if(item.id == notActivatedItem.getAsInt()){
								notActivatedOrgs.add(item);
							}
						}
					}
				}
		        
		        // Missing arrays still leave empty lists under all three keys, never null; "orgs"
		        // is a copy of the set in its sorted order.
		        Map<String, List<ECOrganizationData>> mergedXMLandJoinOrgs = new HashMap<String, List<ECOrganizationData>>();
		        mergedXMLandJoinOrgs.put("joined", joinedOrgs);
		        mergedXMLandJoinOrgs.put("orgs", new ArrayList<ECOrganizationData>(allOrgs));
		        mergedXMLandJoinOrgs.put("notActivated", notActivatedOrgs);
		        
				mListener.onAPICompleted(mergedXMLandJoinOrgs);
				
			} catch (JsonSyntaxException e) {
				Timber.e(e);
				mListener.onAPIError(new ECError(e));
			}
		}
	}
}
