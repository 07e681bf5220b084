/*
 * Handles geofence intents and turns an enter event into at most one local notification. Each
 * triggering geofence's request id is looked up as a locationId in the local greenDAO store. The
 * row it finds passes only if four checks all hold: the elapsed/window check, today's weekday
 * flag, today's time window and the overall date range. Every stored row sharing a passing lbsId
 * then gets one common trigger time. The database is closed, and the passing model that sorts
 * first under DistanceComparator is sent to analytics and posted as a notification that opens the
 * welcome page.
 */
package com.torlanix.o2oshop.geofence;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.torlanix.MainActivity;
import com.torlanix.WelcomePageActivity;
import com.torlanix.data.model.NotifyMessage;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.data.model.o2o.O2OLBSGeoModelDao;

import app.core.DrawableResources;
import app.core.TorlaNixApp;
import app.core.StringResources;
import app.core.tracking.GaTracker;
import app.core.base.config.AppConfig;
import app.core.base.env.provider.AppEnvironment;
import app.navigator.Navigator;
import app.o2o.lbs.geofence.DistanceComparator;
import app.core.lbs.geofence.GeofenceHelper;
import app.o2o.lbs.geofence.TriggerState;
import app.o2o.lbs.cache.GeoModelStore;
import app.o2o.lbs.model.GeoModelEntity;
import app.core.log.PlayServicesChecker;
import app.core.push.NotificationHelper;
import app.core.route.page.Page;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import diagnostics.ErrorReporter;

import de.greenrobot.dao.query.QueryBuilder;

public class O2OLBSIntentService extends IntentService {
	public static final String CLASS_NAME = O2OLBSIntentService.class.getName();

	public GeofenceHelper geofenceHelper = new GeofenceHelper();

	/**
	 * Recreated at the start of every onHandleIntent and used only to create the notification
	 * channel before the notification is posted.
	 */
	public NotificationHelper notificationHelper;


	public O2OLBSIntentService() {
		super(CLASS_NAME);
	}

	@Override
	public void onHandleIntent(Intent intent) {
		this.notificationHelper = new NotificationHelper();
		PlayServicesChecker.e("O2OLBSIntentService is onHandleIntent ");

		// A null event ends handling silently. An event with an error only logs its error code.
		GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
		if (geofencingEvent != null) {
			if (geofencingEvent.hasError()) {
				PlayServicesChecker.e("LBS error code:" + geofencingEvent.getErrorCode());
			} else {
				//獲取觸發geofence的觸發類型 進入/停留/離開
				int geofenceTransition = geofencingEvent.getGeofenceTransition();
				// Only GEOFENCE_TRANSITION_ENTER does work. Every other transition value reaches a
				// branch that only logs.
				switch (geofenceTransition) {
					case Geofence.GEOFENCE_TRANSITION_ENTER:
						PlayServicesChecker.e("O2OLBSIntentService is GEOFENCE_TRANSITION_ENTER");
						List<Geofence> geofenceList = geofencingEvent.getTriggeringGeofences();
						if (geofenceList != null && geofenceList.size() > 0) {
							ArrayList<O2OLBSGeoModel> triggeredList = new ArrayList<>();
							// The store is created before the LBS check, and its database is
							// closed further down whether or not any check ran.
							GeoModelStore geoModelStore = new GeoModelStore(TorlaNixApp.appContext);
							boolean isLbsEnabled = AppConfig.INSTANCE.isLbsEnabled();
							// the result of the geofence being checked
							boolean isTriggered = false;
							// When LBS is disabled in AppConfig, no geofence is checked,
							// triggeredList stays empty and no notification is posted.
							if (isLbsEnabled) {
								PlayServicesChecker.e("geofenceList size():" + geofenceList.size());
								boolean isTodayEnabled = false;
								for (Geofence geofence : geofenceList) {
									// Geofences with an empty request id are skipped. Any other
									// request id must be a decimal locationId, because parseInt
									// throws on anything else and nothing here catches the
									// exception.
									if (!ErrorReporter.isEmpty(geofence.getRequestId())) {
										Integer locationId = Integer.parseInt(geofence.getRequestId());
										geoModelStore.open();
										QueryBuilder<O2OLBSGeoModel> queryBuilder = geoModelStore.geoModelDao.queryBuilder();
										queryBuilder.where(O2OLBSGeoModelDao.Properties.LocationId.eq(locationId));
										List<O2OLBSGeoModel> models = queryBuilder.list();
										O2OLBSGeoModel model;
										// When several rows share the locationId, only the first
										// one returned is checked. When there is none, the
										// geofence is ignored.
										if (models.size() > 0) {
											model = models.get(0);
										} else {
											model = null;
										}
										if (model != null) {
											TriggerState triggerState = new TriggerState(model);
											PlayServicesChecker.e("cur " + triggerState.elapsedMillis + "delay " + triggerState.windowMillis);
											// The weekday, time-of-day and date-range checks run
											// only when elapsedMillis is strictly greater than
											// windowMillis. If the two are equal, the geofence
											// does not trigger.
											if (triggerState.elapsedMillis > triggerState.windowMillis) {
												// Only today's weekday column is read, and it must
												// equal 1. Any other value leaves isTodayEnabled
												// false, so the time and date checks fail.
												switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
													case Calendar.SUNDAY:
														if (model.getSun().intValue() == 1) {
															isTodayEnabled = true;
														}
														break;
													case Calendar.MONDAY:
														if (model.getMon().intValue() == 1) {
															isTodayEnabled = true;
														}
														break;
													case Calendar.TUESDAY:
														if (model.getTue().intValue() == 1) {
															isTodayEnabled = true;
														}
														break;
													case Calendar.WEDNESDAY:
														if (model.getWed().intValue() == 1) {
															isTodayEnabled = true;
														}
														break;
													case Calendar.THURSDAY:
														if (model.getThu().intValue() == 1) {
															isTodayEnabled = true;
														}
														break;
													case Calendar.FRIDAY:
														if (model.getFri().intValue() == 1) {
															isTodayEnabled = true;
														}
														break;
													case Calendar.SATURDAY:
														if (model.getSat().intValue() == 1) {
															isTodayEnabled = true;
														}
														break;
													default:
														break;
												}

												// today's time window
												boolean isInTime = false;
												// Both bounds are built by placing today's
												// year/month/day in front of the model's start and
												// end time strings and parsing them with the
												// lbs_date_time_format pattern. Both therefore fall
												// on today's date, and now must lie between them
												// inclusive. A parse failure only prints the stack
												// trace and leaves isInTime false.
												if (isTodayEnabled) {
													String pattern = AppEnvironment.getInstance().getContext().getString(StringResources.lbs_date_time_format);
													SimpleDateFormat timeFormat = new SimpleDateFormat(pattern);
													Calendar calendar = Calendar.getInstance();
													try {
														Date startTime = timeFormat.parse(calendar.get(Calendar.YEAR) + "/"
																+ (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH)
																+ " " + model.getStartTime());
														Date endTime = timeFormat.parse(calendar.get(Calendar.YEAR) + "/"
																+ (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH)
																+ " " + model.getEndTime());
														long now = new Date(System.currentTimeMillis()).getTime();
														if (now >= startTime.getTime() && now <= endTime.getTime()) {
															PlayServicesChecker.e("ispass true");
															isInTime = true;
														}
													} catch (ParseException parseException) {
														parseException.printStackTrace();
													}
												}
												if (!isInTime) {
													PlayServicesChecker.e("ispass false");
												}

												if (isInTime) {
													// overall date range
													String startDate = model.getStartDate();
													String endDate = model.getEndDate();
													// The overall range is parsed in the device's
													// default time zone, and both ends are inclusive. If
													// either bound fails to parse, the geofence is
													// treated as not triggered.
													SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
													boolean isInDateRange;
													try {
														long start = dateFormat.parse(startDate).getTime();
														long end = dateFormat.parse(endDate).getTime();
														long now = System.currentTimeMillis();
														PlayServicesChecker.e("ispass " + (now >= start && now <= end));
														isInDateRange = now >= start && now <= end;
													} catch (ParseException parseException) {
														PlayServicesChecker.e("GeofenceTriggerRule error msg:" + parseException.getMessage());
														parseException.printStackTrace();
														PlayServicesChecker.e("ispass false");
														isInDateRange = false;
													}
													isTriggered = isInDateRange;
												} else {
													isTriggered = false;
												}
											} else {
												isTriggered = false;
											}
											// isTriggered is reassigned on every path through a
											// found model, so it always reflects this model's own
											// checks.
											if (isTriggered) {
												triggeredList.add(model);
											}
										}
									}
									// Reset after each geofence so that one location's weekday
									// match does not carry over into the next.
									isTodayEnabled = false;
								}

								// Trigger times are written for every geofence that passed.
								if (triggeredList.size() > 0) {
									PlayServicesChecker.e("updateTriggerTime");
									geoModelStore.open();
									// Every row updated in this pass gets the same triggerTime.
									long triggerTime = new Date().getTime();
									if (triggeredList.size() > 0) {
										geoModelStore.open();
										// lbsIdList always starts with the first triggered model's
										// lbsId. A later model's lbsId is appended only when the
										// inner loop finds a list entry for which != holds.
										ArrayList<Integer> lbsIdList = new ArrayList<>();
										for (O2OLBSGeoModel model : triggeredList) {
											if (lbsIdList.size() == 0) {
												lbsIdList.add(model.getLbsId());
												continue;
											}
											Integer lbsId = model.getLbsId();
											geoModelStore.open();
											Iterator<Integer> iterator = lbsIdList.iterator();
											boolean hasOtherId = false;
											while (iterator.hasNext()) {
												if (lbsId != iterator.next()) {
													hasOtherId = true;
													break;
												}
											}
											if (hasOtherId) {
												lbsIdList.add(model.getLbsId());
											}
										}
										// Each lbsId is queried again, so every stored row with
										// that lbsId is stamped, not only the locations that
										// triggered. updateInTx writes each group in a single
										// transaction.
										for (Integer lbsId : lbsIdList) {
											QueryBuilder<O2OLBSGeoModel> queryBuilder = geoModelStore.geoModelDao.queryBuilder();
											queryBuilder.where(O2OLBSGeoModelDao.Properties.LbsId.eq(lbsId));
											List<O2OLBSGeoModel> models = queryBuilder.list();
											for (O2OLBSGeoModel model : models) {
												model.setTriggerTime(triggerTime);
											}
											geoModelStore.geoModelDao.updateInTx(models);
										}
										// In debug builds the store contents are dumped after the
										// update.
										if (AppEnvironment.getInstance().getBuildConfig().debug) {
											geoModelStore.dump();
										}
									}
								}
							}

							// The notification step below works only from the in-memory
							// triggeredList, so closing the database here does not affect it.
							SQLiteDatabase database = geoModelStore.database;
							if (database != null && database.isOpen()) {
								geoModelStore.database.close();
							}

							if (triggeredList.size() > 0) {
								O2OLBSGeoModel model;
								// With several matches, the list is sorted by DistanceComparator
								// and only the first element is notified. One event therefore
								// posts at most one notification.
								if (triggeredList.size() == 1) {
									model = triggeredList.get(0);
								} else if (triggeredList.size() > 1) {
									Collections.sort(triggeredList, new DistanceComparator());
									model = triggeredList.get(0);
								} else {
									model = new GeoModelEntity();
								}
								// A model that is a GeoModelEntity instance gets neither the
								// analytics event nor the notification.
								if (!(model instanceof GeoModelEntity)) {
									String lbsName = model.getLbsName();
									String locationName = model.getLocationName();
									// The event label is the lbs name. Custom dimensions 1, 2 and
									// 4 carry the shop id, the app package name and the location
									// name.
									GaTracker.getInstance().sendEvent("lbs_log",
											"receive_lbs",
											lbsName,
											new HitBuilders.EventBuilder().setCustomDimension(1, String.valueOf(AppConfig.INSTANCE.getShopId())).setCustomDimension(2, TorlaNixApp.appContext.getPackageName()).setCustomDimension(4, locationName).build());

									NotificationCompat.Builder notificationBuilder = Navigator.buildNotification(this);
									// The geo name is used for both the content text and the
									// ticker.
									String notificationContent = model.getGeoName();

									NotifyMessage notifyMessage = new NotifyMessage();
									Page targetPage;
									// The model's type decides the target. "location" and "coupon"
									// map to their own pages, and a coupon also passes its
									// couponId in CustomField1. Any other type, null included,
									// falls back to ShopHome.
									if ("location".equals(model.getType())) {
										targetPage = Page.LocationList;
										notifyMessage.TargetType = "LocationList";
									} else if ("coupon".equals(model.getType())) {
										targetPage = Page.Coupon;
										notifyMessage.TargetType = "Coupon";
										notifyMessage.CustomField1 = String.valueOf(model.getCouponId());
									} else {
										targetPage = Page.ShopHome;
										notifyMessage.TargetType = "ShopHome";
									}

									Bundle extras = new Bundle();
									// The two o2o keys carry the lbs name and the location name,
									// the same values sent to analytics.
									extras.putString("com.torlanix.o2o.lbsId", model.getLbsName());
									extras.putString("com.torlanix.o2o.locationId", model.getLocationName());
									extras.putParcelable("com.torlanix.o2o.notify.message", notifyMessage);

									// Tapping the notification relaunches through the welcome page
									// in a fresh task. MainActivity is named as the redirect
									// target, and the extras above are attached.
									Intent notificationIntent = new Intent(this, WelcomePageActivity.class);
									notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
									notificationIntent.putExtra("com.torlanix.redirect.activity", MainActivity.class);
									notificationIntent.putExtras(extras);

									// The request code is the shop id, so notifications for the
									// same shop share one PendingIntent, and FLAG_UPDATE_CURRENT
									// replaces its extras with the latest model's. Android 12 and
									// later require a mutability flag, which FLAG_IMMUTABLE
									// supplies.
									PendingIntent launchIntent = PendingIntent.getActivity(this, AppConfig.INSTANCE.getShopId(), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

									notificationBuilder.setContentText(notificationContent);
									notificationBuilder.setContentIntent(launchIntent);
									notificationBuilder.setTicker(model.getGeoName());
									notificationBuilder.setContentTitle(getString(StringResources.app_name));
									notificationBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
									notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), DrawableResources.ic_launcher));

									// On Android 8 and later a notification is shown only on a
									// channel that exists, so this id has to match a created
									// channel.
									notificationBuilder.setChannelId("torlanix-notification");

									Notification notification = notificationBuilder.build();
									NotificationManager notificationManager = (NotificationManager)
											getSystemService(Context.NOTIFICATION_SERVICE);

									// createChannel is called before notify so that the channel
									// can exist by the time the notification is posted.
									notificationHelper.createChannel(this);
									// The notification id is fixed, so each new LBS notification
									// replaces the previous one instead of stacking.
									notificationManager.notify(134217728, notification);
								}
							}
						}
						break;
					case (int) Geofence.NEVER_EXPIRE:
						PlayServicesChecker.e("never expire geofence here");
						break;
					default:
						PlayServicesChecker.e("O2OLBSIntentService is GEOFENCE_DEFAULT");
						break;
				}
			}
		}
	}
}
