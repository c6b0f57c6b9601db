package com.dorrono.ecsdk.utils;

import android.content.Context;
import android.util.Log;

import com.dorrono.ecsdk.ECSDK;
import com.dorrono.ecsdk.api.ECAPIListener;
import com.dorrono.ecsdk.api.model.ECClientData;
import com.dorrono.ecsdk.api.model.ECError;
import com.dorrono.ecsdk.api.model.organization.ECOrganizationData;
import com.dorrono.ecsdk.api.model.organization.ECTopicData;
import com.dorrono.ecsdk.events.ECOrganizationChangedEvent;
import com.dorrono.ecsdk.events.ECOrganizationNotActiveEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ECOrganizationHelper {

	private static List<ECOrganizationData> appOrgs;
	private static List<ECOrganizationData> availableAppOrgs;
	private static List<ECOrganizationData> notActivatedOrgs;
	private static ECOrganizationData activeOrg;
	
	public static void addNotActivatedOrgs(Context context, ECOrganizationData organizationData) {
		if(notActivatedOrgs == null) {
			notActivatedOrgs = new ArrayList<>();
		}
		// No duplicate check is made. The event carries the live list, which later calls keep
		// changing.
		notActivatedOrgs.add(organizationData);
		ECOrganizationNotActiveEvent event = new ECOrganizationNotActiveEvent(notActivatedOrgs);
		EventBus.getDefault().post(event);
	}

	/**
	    * Method: addOrganization
	    * Description: adds organization to app's list of organizations and sets as active if needed
	    * @param context the application context
	    * @param organizationData the organization data
	    * @param setAsActive is organization must be set as active
	    * @return the active organization as it was before this call
	**/
	public static ECOrganizationData addOrganization(Context context, ECOrganizationData organizationData, Boolean setAsActive) {
		// Matching uses equals(), so an equal entry is moved to the end of the list rather than
		// duplicated.
		if(getAppOrgs(context).contains(organizationData)) {
			getAppOrgs(context).remove(organizationData);
		}
		// Uses the field directly; the getAppOrgs call above has already made it non-null.
		appOrgs.add(organizationData);

		saveSelectedOrgsList(context, appOrgs);
		
		ECOrganizationData activeOrg = getActiveOrg(context);

		// setAsActive is unboxed here, so it must not be null. Re-adding the org that is currently
		// active refreshes the stored active copy with the new data.
		if(setAsActive || activeOrg == null || organizationData.equals(activeOrg)) {
			setActiveOrg(context, organizationData);
		}

		ECOrganizationChangedEvent event = new ECOrganizationChangedEvent(organizationData);
		event.added = true;
		EventBus.getDefault().post(event);
		
		// This is the active org read before any change, not the one that may have just been set.
		return activeOrg;
	}

    public static void apiOrganizationList(Context context, Boolean loadHidden, final ECAPIListener<Map<String, List<ECOrganizationData>>> listener) {

        ECClientData clientData = new ECClientData(context);
		ECSDK.listOrganizations(context, new ECAPIListener<Map<String, List<ECOrganizationData>>>() {
            @Override
            public void onAPICompleted(Map<String, List<ECOrganizationData>> response) {
                List<ECOrganizationData> allAvailableAppOrgs = response.get("orgs");
                List<ECOrganizationData> apOrgs = response.get("joined");
                List<ECOrganizationData> notActivatedOrgs = response.get("notActivated");


                // If the response has no "joined" list, setAppOrgs receives null. That empties the
                // app orgs and clears the active org.
                if(apOrgs != null) {
                    ECOrganizationHelper.setAppOrgs(context, apOrgs);
                } else {
                    ECOrganizationHelper.setAppOrgs(context, null);
                }

                // The available list is replaced only when present. A missing "orgs" key keeps the
                // previous list.
                if(allAvailableAppOrgs != null) {
                    ECOrganizationHelper.setAvailableAppOrgs(context, allAvailableAppOrgs);
                }

                // Passed through even when null; setNotActivatedOrgs treats null as empty.
                ECOrganizationHelper.setNotActivatedOrgs(context, notActivatedOrgs);

                // The listener is called only after the local state and its events have been
                // updated.
                if(listener != null) {
                    listener.onAPICompleted(response);
                }
            }

            @Override
            public void onAPIError(ECError error) {
                Timber.log(Log.ERROR, error.errorMessage);
                if(listener != null) {
                    listener.onAPIError(error);
                }
            }

            @Override
            public void onAPIProgress(long bytesDone, long totalBytes) {
                if(listener != null) {
                    listener.onAPIProgress(bytesDone, totalBytes);
                }
            }
        }, clientData, loadHidden);

    }

    public static void apiTopicsList(Context context, final ECAPIListener<Map<String, List<ECTopicData>>> listener, List<ECOrganizationData> organizationDataList) {

        ECClientData clientData = new ECClientData(context);
		ECSDK.listTopics(context, new ECAPIListener<Map<String, List<ECTopicData>>>() {
            @Override
            public void onAPICompleted(Map<String, List<ECTopicData>> map) {
            	if(listener != null) {
            		listener.onAPICompleted(map);
				}
            }

            @Override
            public void onAPIError(ECError error) {
				Timber.log(Log.ERROR, error.errorMessage);
            	if(listener != null) {
            		listener.onAPIError(error);
				}

            }

            @Override
            public void onAPIProgress(long bytesDone, long totalBytes) {
				if(listener != null) {
					listener.onAPIProgress(bytesDone, totalBytes);
				}
            }
        }, clientData, organizationDataList);

    }

    /**
        * Method: clearSelectedOrgsList
        * Description: clears SDK's app organizations storage
        * @param context the application context
        * @return true if storage cleared
    **/

	public static boolean clearSelectedOrgsList(Context context) {
        List<ECOrganizationData> organizationDataList = new ArrayList<ECOrganizationData>();
        setAppOrgs(context, organizationDataList);
		return saveOrgsList(context, organizationDataList, "app_selected_orgs");
	}

	/**
	    * Method: getActiveOrg
	    * Description: returns last set app active organization
	    * @param context the application context
	    * @return ECOrganizationData or null
	**/
	public static ECOrganizationData getActiveOrg(Context context) {
        // The cached value wins. Disk is read only while nothing is cached.
        if(activeOrg != null) {
            return activeOrg;
        }
        activeOrg = loadActiveOrg(context);
        if(activeOrg != null) {
            return activeOrg;
        } else if (getAppOrgs(context).size() > 0) {
        	setActiveOrg(context,  getAppOrgs(context).get(0));
            return activeOrg;
        }
		return null;
	}

	/**
	    * Method: getAppOrgs
	    * Description: returns app organizations if loaded from storage
	    * @param context the application context
	    * @return List<ECOrganizationData> or empty list
	**/
	public static List<ECOrganizationData> getAppOrgs(Context context) {
		// Loaded lazily once. A missing or unreadable file yields an empty list, and that list
		// stays the cache afterwards.
		if(appOrgs == null) {
			appOrgs = loadSelectedOrgsList(context);
			if(appOrgs == null) {
				appOrgs = new ArrayList<ECOrganizationData>();
			}
		}

		return appOrgs;
	}

    /**
     * Method: getAvailableAppOrgs
	 * Description: returns available app organizations if loaded from storage
     * @param context the application context
     * @return List<ECOrganizationData> or empty list
     **/
	public static List<ECOrganizationData> getAvailableAppOrgs(Context context) {

		// loadFullOrgsList always returns null, so this starts empty in every process until
		// setAvailableAppOrgs runs.
		if(availableAppOrgs == null) {
			availableAppOrgs = loadFullOrgsList(context);
			if(availableAppOrgs == null) {
				availableAppOrgs = new ArrayList<>();
			}
		}

		return availableAppOrgs;
	}

	public static List<ECOrganizationData> getNotActiveOrgs(Context context) {
		if(notActivatedOrgs == null) {
			notActivatedOrgs = new ArrayList<>();
		}
		return notActivatedOrgs;
	}


    /**
     * Method: getOrganization
     * Description: returns organization if loaded from storage
     * @param context the application context
     * @param orgId the organization id
     * @return ECOrganizationData or null
     **/
    public static ECOrganizationData getOrganization(Context context, int orgId) {
	    for(ECOrganizationData organizationData : getAppOrgs(context)) {
	        if(organizationData.id == orgId) {
                return organizationData;
            }
        }
        return null;
    }
	
	/**
	    * Method: loadActiveOrg
	    * Description: load and returns last set app active organization
	    * @param context the application context
	    * @return ECOrganizationData or null
	**/
	public static ECOrganizationData loadActiveOrg(Context context) 
	{

		String path = ECUtils.getfilePath(context);
		if(path == null) return null;
		
		final File file = new File(path, "current_org");
		
    	FileInputStream fileInputStream = null;
		ObjectInputStream objectInputStream = null;
		String objectData;
		ECOrganizationData orgObject = null;
		
		// A missing file, an empty string or bad JSON all end up here and give null, with nothing
		// logged.
		try {
			fileInputStream = new FileInputStream(file);
			objectInputStream = new ObjectInputStream(fileInputStream);
			objectData = (String) objectInputStream.readObject();
			orgObject = ECUtils.getFromJSON((JsonObject) new JsonParser().parse(objectData), ECOrganizationData.class);
			
		} catch (Exception excep) {
			excep.getMessage();
		} finally {
			try {
				if(fileInputStream != null)
				{
					fileInputStream.close();
				}
				if(objectInputStream != null)
				{
					objectInputStream.close();
				}
				
			} catch (Exception exep) 
			{
				Timber.log(Log.ERROR, exep.getLocalizedMessage());
			}
		}
		
		return orgObject;
	}

    /**
        * Method: loadFullOrgsList
        * Description: the full organizations list is not loaded from storage
        * @param context the application context
        * @return always null
    **/
    public static List<ECOrganizationData> loadFullOrgsList(Context context) {
        return null;
    }

    /**
        * Method: loadOrgsList
        * Description: load SDK's app organizations storage if exists
        * @param context the application context
        * @param fileName the file name
        * @return List<ECOrganizationData> or null if storage doesn't exists
    **/
	@SuppressWarnings("unchecked")
	public static List<ECOrganizationData> loadOrgsList(Context context, String fileName) 
	{
		String path = ECUtils.getfilePath(context);
		if(path == null) return null;
		
		final File data = new File(path, fileName);
		
    	FileInputStream fileInputStream = null;
		ObjectInputStream objectInputStream = null;
		List<ECOrganizationData> orgsArray = null;
		// A missing or unreadable file gives null instead of an exception. The cast is unchecked,
		// so the element types are not verified here.
		try {
			fileInputStream = new FileInputStream(data);
			objectInputStream = new ObjectInputStream(fileInputStream);
			orgsArray = (List<ECOrganizationData>) objectInputStream.readObject();
			
		} catch (Exception excep) {
			excep.getMessage();
		} finally {
			try {
				if(fileInputStream != null)
				{
					fileInputStream.close();
				}
				if(objectInputStream != null)
				{
					objectInputStream.close();
				}
				
			} catch (Exception exep) 
			{
                Timber.log(Log.ERROR, exep.getLocalizedMessage());
			}
		}
		return orgsArray;
	}

	/**
	    * Method: loadSelectedOrgsList
	    * Description: load SDK's app organizations storage if exists
	    * @param context the application context
	    * @return List<ECOrganizationData> or null if storage doesn't exists
	**/
	public static List<ECOrganizationData> loadSelectedOrgsList(Context context)
	{
		return loadOrgsList(context, "app_selected_orgs");
	}
	
	/**
	    * Method: removeActiveOrg
	    * Description: removes active organization
	    * @param context the application context
	**/
	public static void removeActiveOrg(Context context) {
		// Passing null writes an empty string, and then the file is deleted because saved is
		// false. loadActiveOrg will therefore return null afterwards.
		saveActiveOrg(context, null);
		activeOrg = null;

		ECOrganizationChangedEvent event = new ECOrganizationChangedEvent(null);
		event.removed = true;
		EventBus.getDefault().post(event);
	}


	public static void removeNotActivatedOrg(Context context, ECOrganizationData organizationData) {
		if(notActivatedOrgs != null && notActivatedOrgs.size() > 0) {
			notActivatedOrgs.remove(organizationData);
		}
		// The event carries only the removed org, flagged as removed, and is posted even if that
		// org was not in the list.
		ECOrganizationNotActiveEvent event = new ECOrganizationNotActiveEvent(new ArrayList<ECOrganizationData>(Arrays.asList(organizationData)));
		event.removed = true;
		EventBus.getDefault().post(event);
	}
	
	/**
	    * Method: removeOrganization
	    * Description: removes organization
	    * @param context the application context
	    * @param organizationData the organization to remove
	    * @return updated active organization
	**/
	public static ECOrganizationData removeOrganization(Context context, ECOrganizationData organizationData) {

		if(getAppOrgs(context).size() > 0) {
			appOrgs.remove(organizationData);
			// This compares with equals(). Any org equal to the one cached as active triggers the
			// switch to the first remaining org.
			if(activeOrg != null && activeOrg.equals(organizationData)) {
				if(appOrgs.size() > 0) {
					setActiveOrg(context, appOrgs.get(0));
				} else {
					saveActiveOrg(context, null);
					activeOrg = null;
				}
			}
		}

		// If the list is now empty, saveOrgsList deletes the file rather than writing an empty
		// list.
		saveSelectedOrgsList(context, appOrgs);

		ECOrganizationChangedEvent event = new ECOrganizationChangedEvent(organizationData);
		event.removed = true;
		EventBus.getDefault().post(event);
		
		return activeOrg;
	}

	/**
	    * Method: saveActiveOrg
	    * Description: saves active organization
	    * @param context the application context
	    * @param activeOrganization the organization to save as active
	    * @return true if saved
	**/
	public static boolean saveActiveOrg(Context context, ECOrganizationData activeOrganization) 
	{

		String path = ECUtils.getfilePath(context);
    	File file = new File(path, "current_org");

    	// A null org counts as not saved, so the finally block deletes the file and this returns
    	// false.
    	boolean saved = activeOrganization != null;
    	FileOutputStream fileOutputStream = null;
		ObjectOutputStream oos = null;
		
		try {
			fileOutputStream = new FileOutputStream(file);
			oos = new ObjectOutputStream(fileOutputStream);
			oos.writeObject((activeOrganization != null) ? ECUtils.getAsJSONString(activeOrganization) : "");

		} catch (Exception e) {
			saved = false;
            Timber.log(Log.ERROR, e.getLocalizedMessage());
		} finally {
			try {
				if(oos != null) {
					oos.close();
				}
				if(fileOutputStream != null) {
					fileOutputStream.close();
				}
				if(!saved)	 {
					file.delete();
				}
			} catch (Exception exep) {
                Timber.log(Log.ERROR, exep.getLocalizedMessage());
			}
		}
		return saved;
	}
	
	/**
	    * Method: saveFullOrgsList
	    * Description: saves available app organizations
	    * @param context the application context
	    * @param orgsArray the organizations list
	    * @return true if saved
	**/

    public static boolean saveFullOrgsList(Context context, List<ECOrganizationData> orgsArray) {
        return saveOrgsList(context, orgsArray, "app_orgs");
    }

    /**
     * Method: saveOrgsList
	 * Description: saves organizations to the given file
     * @param context the application context
     * @param orgsArray the organizations list
     * @param fileName the file name
     * @return true if saved
     **/

    public static boolean saveOrgsList(Context context, List<ECOrganizationData> orgsArray, String fileName) {
        String path = ECUtils.getfilePath(context);
        File file = new File(path, fileName);
        // Null or empty input is reported as not saved, and the file is deleted in finally. This
        // is how an empty selection is persisted. It also means clearSelectedOrgsList returns
        // false.
        boolean saved = orgsArray != null && !orgsArray.isEmpty();

        OutputStream outputStream = null;
        ObjectOutputStream oos = null;

        try {

            outputStream = new FileOutputStream(file);
            oos = new ObjectOutputStream(outputStream);

            oos.writeObject(orgsArray);

        } catch (Exception e) {
            saved = false;
            Timber.log(Log.ERROR, e.getLocalizedMessage());
        } finally {
            try {
                if(oos != null) {
                    oos.close();
                }
                if(outputStream != null) {
                    outputStream.close();
                }
                // Also reached after a write failure, so a partly written file is not left behind.
                if(!saved)	 {
                    file.delete();
                }
            } catch (Exception exep) {
                Timber.log(Log.ERROR, exep.getLocalizedMessage());
            }
        }
        return saved;
    }


    /**
        * Method: saveSelectedOrgsList
        * Description: saves app organizations
        * @param context the application context
        * @param orgsArray the organizations list
        * @return true if saved
    **/

	public static boolean saveSelectedOrgsList(Context context, List<ECOrganizationData> orgsArray) {
		return saveOrgsList(context, orgsArray, "app_selected_orgs");
	}

	/**
	    * Method: setActiveOrg
	    * Description: set active organization and saves it. 
	    * Saves org as app organization if not existed and update event is sends
	    * @param context the application context
	    * @param activeOrg the organization to set as active
	**/
	public static void setActiveOrg(Context context, ECOrganizationData activeOrg) 
	{
		// Null is ignored. Use removeActiveOrg to clear the active org.
		if(activeOrg == null) return;

		ECOrganizationData previousActiveOrg = ECOrganizationHelper.activeOrg;
		// The active org is written to disk before it is added to the app orgs list and before the
		// cache is updated.
		saveActiveOrg(context, activeOrg);

		// Setting an org that is not yet in the list also adds it, so the active org is always one
		// of the app orgs.
		if(!getAppOrgs(context).contains(activeOrg)) {
			appOrgs.add(activeOrg);
			saveSelectedOrgsList(context, appOrgs);
		}

		
		ECOrganizationHelper.activeOrg = activeOrg;
		
		ECLocaleManager.restrictLanguageIfNeeded(context, activeOrg);

		ECOrganizationChangedEvent eventPostObject = new ECOrganizationChangedEvent(activeOrg);
		// Listeners get the removed flag together with previousOrganization, which holds the org
		// that was cached before this call, possibly null.
		eventPostObject.removed = true;
		eventPostObject.previousOrganization = previousActiveOrg;
		EventBus.getDefault().post(eventPostObject);
	}

    /**
        * Method: setAppOrgs
        * Description: set organizations as app organizations
        * @param context the application context
        * @param orgs the organizations list
    **/


    public static void setAppOrgs(Context context, List<ECOrganizationData> orgs) {
		List<ECOrganizationData> orgsTmp = new ArrayList<>();

		if(orgs != null) {
			orgsTmp.addAll(orgs);
		}

		List<ECOrganizationData> appOrgsTmp = new ArrayList<>();

		// Orgs that were already stored come first, in their stored order, and keep the
		// registration field values they had. Orgs new in this list follow in the order given.
		// Stored orgs absent from the new list are not copied into appOrgsTmp.
		for (ECOrganizationData organizationData : getAppOrgs(context)) {
			int index = orgsTmp.indexOf(organizationData);
			if(index >= 0) {
				ECOrganizationData newData = orgsTmp.get(index);
				// The fresh server object replaces the stored one, but the values the user already
				// entered in its registration fields are carried over onto it.
				newData.copyRegistrationFieldValues(organizationData.registrationFields);
				appOrgsTmp.add(newData);
				orgsTmp.remove(index);
			}
		}

		appOrgsTmp.addAll(orgsTmp);

		getAppOrgs(context).clear();
		saveSelectedOrgsList(context, appOrgs);

		// The stored list is emptied first, then each add appends the org and saves the whole list.
		// So every org ends up in appOrgsTmp order, and the list is written to disk once per org.
		for (ECOrganizationData appOrgs : appOrgsTmp) {
			addOrganization(context, appOrgs, false);
		}

		ECOrganizationData activeOrg = getActiveOrg(context);
		// An empty list, or one that no longer holds the active org, clears the active org. If any
		// orgs remain, the first one then becomes active.
		if(appOrgsTmp.isEmpty() || (activeOrg != null && !appOrgsTmp.contains(activeOrg))) {
			removeActiveOrg(context);
			if(!appOrgsTmp.isEmpty()) setActiveOrg(context, appOrgsTmp.get(0));
		}
	}

    /**
     * Method: setAvailableAppOrgs
	 * Description: set available organizations as app organizations
     * @param context the application context
     * @param orgs the organizations list
     **/

    public static void setAvailableAppOrgs(Context context, List<ECOrganizationData> orgs) {
		availableAppOrgs = orgs;
		saveFullOrgsList(context, availableAppOrgs);
	}

	/**
	 * Method: setNotActivatedOrgs
	 * Description: set organizations as not activated
	 * @param context the application context
	 * @param orgs the organizations list
	 **/


	public static void setNotActivatedOrgs(Context context, List<ECOrganizationData> orgs) {
		if(orgs == null || orgs.isEmpty()) {
			// When the server reports no pending orgs and the first previously pending org is now
			// joined, that org becomes active. This must run before notActivatedOrgs is replaced
			// below.
			if(notActivatedOrgs != null && !notActivatedOrgs.isEmpty() && getAppOrgs(context).contains(notActivatedOrgs.get(0))) {
				ECOrganizationHelper.setActiveOrg(context, notActivatedOrgs.get(0));
			}
		}

		// A new list is created every time, so an earlier event's list is not changed afterwards.
		// Null input leaves this empty.
		notActivatedOrgs = new ArrayList<>();
		if(orgs != null) {
			notActivatedOrgs.addAll(orgs);
		}

		ECOrganizationNotActiveEvent event = new ECOrganizationNotActiveEvent(notActivatedOrgs);
		EventBus.getDefault().post(event);

	}


}
