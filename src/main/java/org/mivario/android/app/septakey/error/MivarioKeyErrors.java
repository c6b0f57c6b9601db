/*
 * Maps failed server responses to error dialog text and declares the methods that build those
 * dialogs. Integer HTTP status constants sit beside two-character string sub-codes and sixteen
 * lookup tables, each keyed first by status and then by sub-code. Every table entry is a
 * two-element array of Android string resource ids, a heading resource followed by a message
 * resource, so resolving text takes two get calls, for example loginErrors.get(401).get("01"). The
 * abstract methods take a Context or an Activity and return either a finished AlertDialog or an
 * AlertDialog.Builder. Because the builder-returning methods hand back the builder, they can be
 * chained before formatAlertDialog turns the builder into a dialog.
 */
package org.mivario.android.app.septakey.error;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.mivario.android.app.R;

/**
 * Implementing classes inherit every constant and table below as implicitly public static final
 * fields. Each table is therefore built once, when the interface is first initialized, and shared
 * by every implementation. Only the references are final: the HashMaps and int arrays stay
 * mutable, so a put or an array write by any code changes what every other reader of the same
 * table sees.
 */
public interface MivarioKeyErrors {

    // HTTP errors
    int BAD_REQUEST           = 400;
    /**
     * Status 401 is an outer key only in loginErrors. Every other table returns null for
     * get(UNAUTHORIZED), and chaining .get("00") onto that null throws NullPointerException, so a
     * caller has to test the outer result before the inner lookup.
     */
    int UNAUTHORIZED          = 401;
    /**
     * 403 has an inner map in eleven tables: changePassword, checkout, autoload, hotlist,
     * changePin, renameCard, addKeycard, editProfile and all three payment-method tables. Each of
     * those 403 maps holds only the "00" sub-code.
     */
    int FORBIDDEN             = 403;  // unsuccessful action
    /**
     * 404 is an outer key in autoload, hotlist, changePin, renameCard, editProfile,
     * editPaymentMethod and deletePaymentMethod. In each of these tables the 404 entry holds the
     * same heading and message ids as the 403 entry, so both statuses produce identical text.
     */
    int NOT_FOUND             = 404;
    /**
     * 422 carries the most sub-codes. Every table except loginErrors and deletePaymentMethodErrors
     * has a 422 map, and in each one "00" and "01" point at the shared 422 message ids under that
     * table's own heading.
     */
    int UNPROCESSABLE_ENTITY  = 422;  // invalid input parameters
    /**
     * Only editProfileErrors ("00") and createAccountErrors ("00" and "01") use 409, and both use
     * the same conflict heading. It is declared after 422, but declaration order has no effect on
     * the constant values.
     */
    int CONFLICT              = 409;  // conflict
    /**
     * Besides 400, 500 is the only status present in every table. Its "00" pair is the same
     * everywhere; only loginErrors, createAccountErrors and resendLinkErrors add a "01" entry.
     */
    int INTERNAL_SERVER_ERROR = 500;  // server error
    /**
     * 504 is a key in no table and does not appear in errorsToLog, so loginErrors.get(TIMEOUT), or
     * the same call on any other table, returns null at the outer level.
     */
    int TIMEOUT               = 504;  // server timeout

    /**
     * Holds 400, 403, 404, 422 and 500, leaving out 401, 409 and 504. The elements are boxed
     * Integers, so membership must be tested with equals, for example
     * Arrays.asList(errorsToLog).contains(status). None of these values lies in the Integer cache
     * range of -128 to 127, so == between separately boxed values compares identity and can be
     * false for equal numbers.
     */
    Integer[] errorsToLog = {
        BAD_REQUEST,
        FORBIDDEN,
        NOT_FOUND,
        UNPROCESSABLE_ENTITY,
        INTERNAL_SERVER_ERROR
    };

    // MIVARIO Key error codes
    String ERROR_CODE_00         = "00";
    /**
     * Sub-codes are two-character strings, and HashMap matches them with String.equals. "01" and
     * "1" are therefore different keys: an int 1 turned back into text with String.valueOf(1)
     * gives "1" and matches no entry in any table.
     */
    String ERROR_CODE_01         = "01";
    /**
     * The sub-codes "02" through "07" occur only inside the 401 map of loginErrors. In any other
     * table, or under any other status, a lookup with one of them returns null.
     */
    String ERROR_CODE_02         = "02";
    String ERROR_CODE_03         = "03";
    String ERROR_CODE_04         = "04";
    String ERROR_CODE_05         = "05";
    String ERROR_CODE_06         = "06";
    String ERROR_CODE_07         = "07";

    /**
     * The sub-codes "10" through "13" occur only under status 422. The same string selects
     * different text in different tables, so a sub-code has meaning only together with its table
     * and status.
     */
    String ERROR_CODE_10         = "10";
    String ERROR_CODE_11         = "11";
    String ERROR_CODE_12         = "12";
    String ERROR_CODE_13         = "13";

    /**
     * "20" occurs in exactly one place, the 422 map of createAccountErrors.
     */
    String ERROR_CODE_20         = "20";

    // Maps of error codes to string resources
    Map<Integer, Map<String, int[]>> loginErrors = new HashMap<Integer, Map<String, int[]>>() {
        {
            // Outer keys are int literals autoboxed to Integer, not the constants declared above.
            // Editing a constant such as BAD_REQUEST therefore does not move this key. A lookup
            // with get(BAD_REQUEST) still matches today because both sides box to Integers that
            // are equal by equals.
            put(400, new HashMap<String, int[]>() {
                {
                    // Each value is a freshly allocated two-element array. This 400 pair, the
                    // bad-request heading plus its "00" message, is repeated unchanged in every
                    // table, and 400 never carries any sub-code other than "00".
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_400_bad_request_heading,
                                    R.string.error_msg_400_bad_request_00
                            }
                    );
                }
            });

            // With eight sub-codes, "00" through "07", this is the largest inner map in the file.
            // It is larger than the 422 map of createAccountErrors, which holds seven.
            put(401, new HashMap<String, int[]>() {
                {
                    // Trace: loginErrors.get(401) returns this inner map, and .get("00") on it
                    // returns the array whose first id is the login-failed heading and whose
                    // second is the unauthorized "00" message.
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_login_401_failed_heading,
                                    R.string.error_msg_login_401_unauthorized_00
                            }
                    );

                    // The account-locked heading used here appears again only under "11" in the
                    // 422 map of changePasswordErrors, and there it is paired with a different
                    // message.
                    put(
                            ERROR_CODE_01,
                            new int[]{
                                    R.string.error_msg_account_locked_heading,
                                    R.string.error_msg_login_401_unauthorized_01
                            }
                    );

                    // This heading and message pair is identical to the "11" entry under 422 in
                    // forgotPasswordErrors and resetPasswordErrors. The same text is reached
                    // through different statuses and sub-codes depending on the table.
                    put(
                            ERROR_CODE_02,
                            new int[]{
                                    R.string.error_msg_account_pending_heading,
                                    R.string.error_msg_account_pending
                            }
                    );

                    // The unusual-activity pair is reused under "12" in forgotPasswordErrors and
                    // resetPasswordErrors, and under "13" in resendLinkErrors. Its sub-code
                    // differs from table to table, so a lookup that reads only the sub-code cannot
                    // recover this text.
                    put(
                            ERROR_CODE_03,
                            new int[]{
                                    R.string.error_msg_unusual_activity_heading,
                                    R.string.error_msg_login_unusual_activity
                            }
                    );

                    // Within this file, the password-expired heading appears only at this entry.
                    put(
                            ERROR_CODE_04,
                            new int[]{
                                    R.string.error_msg_login_401_password_expired_heading,
                                    R.string.error_msg_login_401_unauthorized_04
                            }
                    );

                    // "05", "06" and "07" share the account-pending heading with "02", but each
                    // has its own message id. The dialogs for these four codes therefore have the
                    // same title and different body text.
                    put(
                            ERROR_CODE_05,
                            new int[]{
                                    R.string.error_msg_account_pending_heading,
                                    R.string.error_msg_login_401_unauthorized_05
                            }
                    );

                    put(
                            ERROR_CODE_06,
                            new int[]{
                                    R.string.error_msg_account_pending_heading,
                                    R.string.error_msg_login_401_unauthorized_06
                            }
                    );

                    put(
                            ERROR_CODE_07,
                            new int[]{
                                    R.string.error_msg_account_pending_heading,
                                    R.string.error_msg_login_401_unauthorized_07
                            }
                    );
                }
            });

            // Unlike most tables, the 500 map here holds a "01" entry next to "00". Both entries
            // keep the same server-error heading and differ only in the message id.
            put(500, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_500_server_error_heading,
                                    R.string.error_msg_500_server_00
                            }
                    );

                    // A 500 lookup with "01" succeeds only in loginErrors, createAccountErrors and
                    // resendLinkErrors. In the other thirteen tables it returns null.
                    put(
                            ERROR_CODE_01,
                            new int[]{
                                    R.string.error_msg_500_server_error_heading,
                                    R.string.error_msg_500_server_01
                            }
                    );
                }
            });
        }
    };

    /**
     * The layout matches resetPasswordErrors: outer keys 400, 422 and 500, and the same six 422
     * sub-codes. The two tables differ only in the heading used for "00" and "01" and in the pair
     * chosen for "10".
     */
    Map<Integer, Map<String, int[]>> forgotPasswordErrors = new HashMap<Integer, Map<String, int[]>>() {
        {
            // The 400 map holds a single "00" entry, as in every table.
            put(400, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_400_bad_request_heading,
                                    R.string.error_msg_400_bad_request_00
                            }
                    );
                }
            });

            // Of the six 422 sub-codes here, "10" to "13" each select their own heading, while
            // "00" and "01" share the table heading.
            put(422, new HashMap<String, int[]>() {
                {
                    // The message id here is the shared 422 "00" text; only the heading ties it to
                    // this table.
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_forgot_password_failed_heading,
                                    R.string.error_msg_422_missing_required_00
                            }
                    );

                    put(
                            ERROR_CODE_01,
                            new int[]{
                                    R.string.error_msg_forgot_password_failed_heading,
                                    R.string.error_msg_422_invalid_inputs_01
                            }
                    );

                    // The account-not-found pair here is also the "10" entry of resendLinkErrors,
                    // so the same sub-code yields the same text in both tables.
                    put(
                            ERROR_CODE_10,
                            new int[]{
                                    R.string.error_msg_account_not_found_heading,
                                    R.string.error_msg_account_not_found
                            }
                    );

                    put(
                            ERROR_CODE_11,
                            new int[]{
                                    R.string.error_msg_account_pending_heading,
                                    R.string.error_msg_account_pending
                            }
                    );

                    put(
                            ERROR_CODE_12,
                            new int[]{
                                    R.string.error_msg_unusual_activity_heading,
                                    R.string.error_msg_login_unusual_activity
                            }
                    );

                    // The password-reset-pending pair under "13" also appears under "13" in
                    // resetPasswordErrors, and in no other table.
                    put(
                            ERROR_CODE_13,
                            new int[]{
                                    R.string.error_msg_password_reset_pending_heading,
                                    R.string.error_msg_password_reset_pending
                            }
                    );
                }
            });

            // The 500 map holds only "00" here, so get(500).get("01") returns null even though
            // loginErrors defines that entry.
            put(500, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_500_server_error_heading,
                                    R.string.error_msg_500_server_00
                            }
                    );
                }
            });
        }
    };


    /**
     * The outer keys are 400, 422 and 500, the same as forgotPasswordErrors. Neither table has a
     * 403 or 404 map.
     */
    Map<Integer, Map<String, int[]>> resetPasswordErrors = new HashMap<Integer, Map<String, int[]>>() {
        {
            put(400, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_400_bad_request_heading,
                                    R.string.error_msg_400_bad_request_00
                            }
                    );
                }
            });

            put(422, new HashMap<String, int[]>() {
                {
                    // Trace: resetPasswordErrors.get(422).get("00") returns the
                    // reset-password-failed heading with the shared 422 "00" message. The same
                    // call on forgotPasswordErrors returns the same message under the
                    // forgot-password heading.
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_reset_password_failed_heading,
                                    R.string.error_msg_422_missing_required_00
                            }
                    );

                    put(
                            ERROR_CODE_01,
                            new int[]{
                                    R.string.error_msg_reset_password_failed_heading,
                                    R.string.error_msg_422_invalid_inputs_01
                            }
                    );

                    // Only this table uses the incorrect-security-answer pair. In
                    // forgotPasswordErrors, "10" under 422 selects the account-not-found pair
                    // instead.
                    put(
                            ERROR_CODE_10,
                            new int[]{
                                    R.string.error_msg_incorrect_security_answer_heading,
                                    R.string.error_msg_incorrect_security_answer
                            }
                    );

                    put(
                            ERROR_CODE_11,
                            new int[]{
                                    R.string.error_msg_account_pending_heading,
                                    R.string.error_msg_account_pending
                            }
                    );

                    put(
                            ERROR_CODE_12,
                            new int[]{
                                    R.string.error_msg_unusual_activity_heading,
                                    R.string.error_msg_login_unusual_activity
                            }
                    );

                    put(
                            ERROR_CODE_13,
                            new int[]{
                                    R.string.error_msg_password_reset_pending_heading,
                                    R.string.error_msg_password_reset_pending
                            }
                    );
                }
            });

            // Like the other 500 maps outside loginErrors, createAccountErrors and
            // resendLinkErrors, this one holds only "00".
            put(500, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_500_server_error_heading,
                                    R.string.error_msg_500_server_00
                            }
                    );
                }
            });
        }
    };


    /**
     * The outer keys are 400, 403, 422 and 500, with no 404 map. The 422 map holds "00", "01",
     * "10" and "11".
     */
    Map<Integer, Map<String, int[]>> changePasswordErrors = new HashMap<Integer, Map<String, int[]>>() {
        {
            put(400, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_400_bad_request_heading,
                                    R.string.error_msg_400_bad_request_00
                            }
                    );
                }
            });

            // The 403 entry reuses the table heading and pairs it with its own change-password
            // message.
            put(403, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_change_password_failed_heading,
                                    R.string.error_msg_change_password_failed
                            }
                    );
                }
            });

            put(422, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_change_password_failed_heading,
                                    R.string.error_msg_422_missing_required_00
                            }
                    );

                    put(
                            ERROR_CODE_01,
                            new int[]{
                                    R.string.error_msg_change_password_failed_heading,
                                    R.string.error_msg_422_invalid_inputs_01
                            }
                    );

                    // The incorrect-password pair appears only here.
                    put(
                            ERROR_CODE_10,
                            new int[]{
                                    R.string.error_msg_incorrect_password_heading,
                                    R.string.error_msg_incorrect_password
                            }
                    );

                    // "11" takes the account-locked heading from the "01" entry under 401 in
                    // loginErrors but uses a message id found only in this table.
                    put(
                            ERROR_CODE_11,
                            new int[]{
                                    R.string.error_msg_account_locked_heading,
                                    R.string.error_msg_change_password_account_locked
                            }
                    );
                }
            });

            put(500, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                R.string.error_msg_500_server_error_heading,
                                R.string.error_msg_500_server_00
                            }
                    );
                }
            });
        }
    };

    /**
     * The outer keys are 400, 403, 422 and 500. There is no 404 map, so get(404) returns null here
     * even though 404 is listed in errorsToLog.
     */
    Map<Integer, Map<String, int[]>> checkoutErrors = new HashMap<Integer, Map<String, int[]>>() {
        {
            put(400, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_400_bad_request_heading,
                                    R.string.error_msg_400_bad_request_00
                            }
                    );
                }
            });

            // 403 and 422 "11" share the checkout heading but point at two separate message ids.
            put(403, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_checkout_failed_heading,
                                    R.string.error_msg_checkout_failed
                            }
                    );
                }
            });

            put(422, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_checkout_failed_heading,
                                    R.string.error_msg_422_missing_required_00
                            }
                    );

                    put(
                            ERROR_CODE_01,
                            new int[]{
                                    R.string.error_msg_checkout_failed_heading,
                                    R.string.error_msg_422_invalid_inputs_01
                            }
                    );

                    // The bank-authorization pair is stored under "10" here but under "12" in
                    // addPaymentMethodErrors and editPaymentMethodErrors. Trace:
                    // checkoutErrors.get(422).get("10") and
                    // addPaymentMethodErrors.get(422).get("12") return arrays with equal contents,
                    // though each is a separate array object.
                    put(
                            ERROR_CODE_10,
                            new int[]{
                                    R.string.error_msg_422_bank_authorization_failed_heading,
                                    R.string.error_msg_422_bank_authorization_failed
                            }
                    );

                    // Under this sub-code the heading stays the checkout heading, and the message
                    // switches to checkout_failed_known.
                    put(
                            ERROR_CODE_11,
                            new int[]{
                                    R.string.error_msg_checkout_failed_heading,
                                    R.string.error_msg_checkout_failed_known
                            }
                    );
                }
            });

            put(500, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_500_server_error_heading,
                                    R.string.error_msg_500_server_00
                            }
                    );
                }
            });
        }
    };


    /**
     * The outer keys are 400, 403, 404, 422 and 500. The 422 map holds "00", "01" and "10".
     */
    Map<Integer, Map<String, int[]>> autoloadErrors = new HashMap<Integer, Map<String, int[]>>() {
        {
            put(400, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_400_bad_request_heading,
                                    R.string.error_msg_400_bad_request_00
                            }
                    );
                }
            });

            put(403, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_autoload_failed_heading,
                                    R.string.error_msg_autoload_failed
                            }
                    );
                }
            });

            // The 404 entry repeats the 403 pair exactly, so the two statuses give identical
            // dialogs for this table.
            put(404, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_autoload_failed_heading,
                                    R.string.error_msg_autoload_failed
                            }
                    );
                }
            });

            put(422, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_autoload_failed_heading,
                                    R.string.error_msg_422_missing_required_00
                            }
                    );

                    put(
                            ERROR_CODE_01,
                            new int[]{
                                    R.string.error_msg_autoload_failed_heading,
                                    R.string.error_msg_422_invalid_inputs_01
                            }
                    );

                    // "10" is the only 422 entry here with a heading other than the
                    // autoload-failed one.
                    put(
                            ERROR_CODE_10,
                            new int[]{
                                    R.string.error_msg_autoload_not_allowed_heading,
                                    R.string.error_msg_autoload_not_allowed
                            }
                    );
                }
            });

            put(500, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_500_server_error_heading,
                                    R.string.error_msg_500_server_00
                            }
                    );
                }
            });
        }
    };


    /**
     * Hotlisting has the same outer keys as autoloadErrors, but its 422 map holds only "00" and
     * "01", so any other sub-code under 422 returns null.
     */
    Map<Integer, Map<String, int[]>> hotlistErrors = new HashMap<Integer, Map<String, int[]>>() {
        {
            put(400, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_400_bad_request_heading,
                                    R.string.error_msg_400_bad_request_00
                            }
                    );
                }
            });

            // The message id R.string.hotlist_failed has no error_msg_ prefix, unlike most message
            // ids here, so a resource search by that prefix skips it.
            put(403, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_hotlist_failed_heading,
                                    R.string.hotlist_failed
                            }
                    );
                }
            });

            // The 404 entry repeats the 403 pair exactly.
            put(404, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_hotlist_failed_heading,
                                    R.string.hotlist_failed
                            }
                    );
                }
            });

            put(422, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_hotlist_failed_heading,
                                    R.string.error_msg_422_missing_required_00
                            }
                    );

                    put(
                            ERROR_CODE_01,
                            new int[]{
                                    R.string.error_msg_hotlist_failed_heading,
                                    R.string.error_msg_422_invalid_inputs_01
                            }
                    );
                }
            });

            put(500, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_500_server_error_heading,
                                    R.string.error_msg_500_server_00
                            }
                    );
                }
            });
        }
    };


    /**
     * The shape matches hotlistErrors and renameCardErrors: 400, 403 and 404 each with "00" only,
     * 422 with "00" and "01", and 500 with "00".
     */
    Map<Integer, Map<String, int[]>> changePinErrors = new HashMap<Integer, Map<String, int[]>>() {
        {
            put(400, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_400_bad_request_heading,
                                    R.string.error_msg_400_bad_request_00
                            }
                    );
                }
            });

            // The message id R.string.change_pin_save_failed is also unprefixed, and it is shared
            // by the 403 and 404 entries of this table.
            put(403, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_change_pin_failed_heading,
                                    R.string.change_pin_save_failed
                            }
                    );
                }
            });

            put(404, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_change_pin_failed_heading,
                                    R.string.change_pin_save_failed
                            }
                    );
                }
            });

            put(422, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_change_pin_failed_heading,
                                    R.string.error_msg_422_missing_required_00
                            }
                    );

                    put(
                            ERROR_CODE_01,
                            new int[]{
                                    R.string.error_msg_change_pin_failed_heading,
                                    R.string.error_msg_422_invalid_inputs_01
                            }
                    );
                }
            });

            put(500, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_500_server_error_heading,
                                    R.string.error_msg_500_server_00
                            }
                    );
                }
            });
        }
    };

    /**
     * The shape matches changePinErrors exactly; only the heading and message ids differ.
     */
    Map<Integer, Map<String, int[]>> renameCardErrors = new HashMap<Integer, Map<String, int[]>>() {
        {
            put(400, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_400_bad_request_heading,
                                    R.string.error_msg_400_bad_request_00
                            }
                    );
                }
            });

            put(403, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_rename_keycard_failed_heading,
                                    R.string.rename_keycard_save_failed
                            }
                    );
                }
            });

            // For 404 the table repeats the 403 pair exactly, both using
            // R.string.rename_keycard_save_failed.
            put(404, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_rename_keycard_failed_heading,
                                    R.string.rename_keycard_save_failed
                            }
                    );
                }
            });

            put(422, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_rename_keycard_failed_heading,
                                    R.string.error_msg_422_missing_required_00
                            }
                    );

                    put(
                            ERROR_CODE_01,
                            new int[]{
                                    R.string.error_msg_rename_keycard_failed_heading,
                                    R.string.error_msg_422_invalid_inputs_01
                            }
                    );
                }
            });

            put(500, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_500_server_error_heading,
                                    R.string.error_msg_500_server_00
                            }
                    );
                }
            });
        }
    };

    /**
     * The outer keys are 400, 403, 422 and 500, with no 404 map. The 422 sub-codes "10" to "13"
     * are copied id for id into createAccountErrors.
     */
    Map<Integer, Map<String, int[]>> addKeycardErrors = new HashMap<Integer, Map<String, int[]>>() {
        {
            put(400, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_400_bad_request_heading,
                                    R.string.error_msg_400_bad_request_00
                            }
                    );
                }
            });

            // The message id R.string.add_keycard_failed is unprefixed, like the hotlist and
            // change-PIN messages.
            put(403, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_add_keycard_failed_heading,
                                    R.string.add_keycard_failed
                            }
                    );
                }
            });

            put(422, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_add_keycard_failed_heading,
                                    R.string.error_msg_422_missing_required_00
                            }
                    );

                    put(
                            ERROR_CODE_01,
                            new int[]{
                                    R.string.error_msg_add_keycard_failed_heading,
                                    R.string.error_msg_422_invalid_inputs_01
                            }
                    );

                    // "10" through "13" each carry their own heading and a message id named after
                    // this table. createAccountErrors points the same four sub-codes at these same
                    // ids.
                    put(
                            ERROR_CODE_10,
                            new int[]{
                                    R.string.error_msg_422_invalid_card_number_heading,
                                    R.string.error_msg_422_add_keycard_10
                            }
                    );

                    put(
                            ERROR_CODE_11,
                            new int[]{
                                    R.string.error_msg_422_already_registered_heading,
                                    R.string.error_msg_422_add_keycard_11
                            }
                    );

                    put(
                            ERROR_CODE_12,
                            new int[]{
                                    R.string.error_msg_422_card_hotlisted_heading,
                                    R.string.error_msg_422_add_keycard_12
                            }
                    );

                    put(
                            ERROR_CODE_13,
                            new int[]{
                                    R.string.error_msg_422_unusual_card_status_heading,
                                    R.string.error_msg_422_add_keycard_13
                            }
                    );
                }
            });

            put(500, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_500_server_error_heading,
                                    R.string.error_msg_500_server_00
                            }
                    );
                }
            });
        }
    };

    /**
     * Profile editing is the only table with both a 404 and a 409 map. Its outer keys are 400,
     * 403, 404, 409, 422 and 500.
     */
    Map<Integer, Map<String, int[]>> editProfileErrors = new HashMap<Integer, Map<String, int[]>>() {
        {
            put(400, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                R.string.error_msg_400_bad_request_heading,
                                R.string.error_msg_400_bad_request_00
                            }
                    );
                }
            });

            // 403 and 404 share the edit-profile heading with R.string.error_msg_save_profile.
            put(403, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                R.string.error_msg_edit_profile_failed_heading,
                                R.string.error_msg_save_profile
                            }
                    );
                }
            });

            put(404, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_edit_profile_failed_heading,
                                    R.string.error_msg_save_profile
                            }
                    );
                }
            });

            // The 409 map holds only "00", with a message id specific to this table.
            // createAccountErrors shares the 409 heading but not this message.
            put(409, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                R.string.error_msg_409_conflict_heading,
                                R.string.error_msg_409_edit_profile_00
                            }
                    );
                }
            });

            put(422, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_edit_profile_failed_heading,
                                    R.string.error_msg_422_missing_required_00
                            }
                    );

                    put(
                            ERROR_CODE_01,
                            new int[]{
                                    R.string.error_msg_edit_profile_failed_heading,
                                    R.string.error_msg_422_invalid_inputs_01
                            }
                    );

                    // "10" keeps the table heading and uses a message id found only here.
                    put(
                            ERROR_CODE_10,
                            new int[]{
                                    R.string.error_msg_edit_profile_failed_heading,
                                    R.string.error_msg_422_edit_profile_10
                            }
                    );
                }
            });

            put(500, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_500_server_error_heading,
                                    R.string.error_msg_500_server_00
                            }
                    );
                }
            });
        }
    };

    /**
     * The outer keys are 400, 403, 422 and 500. It has no 404 map, unlike editPaymentMethodErrors
     * and deletePaymentMethodErrors.
     */
    Map<Integer, Map<String, int[]>> addPaymentMethodErrors = new HashMap<Integer, Map<String, int[]>>() {
        {
            put(400, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_400_bad_request_heading,
                                    R.string.error_msg_400_bad_request_00
                            }
                    );
                }
            });

            // R.string.error_msg_save_payment_method is shared with the 403 and 404 entries of
            // editPaymentMethodErrors, under a different heading.
            put(403, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_add_payment_method_failed_heading,
                                    R.string.error_msg_save_payment_method
                            }
                    );
                }
            });

            put(422, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_add_payment_method_failed_heading,
                                    R.string.error_msg_422_missing_required_00
                            }
                    );

                    put(
                            ERROR_CODE_01,
                            new int[]{
                                    R.string.error_msg_add_payment_method_failed_heading,
                                    R.string.error_msg_422_invalid_inputs_01
                            }
                    );

                    // "10" and "11" share the maximum-reached heading but point at separate
                    // message ids.
                    put(
                            ERROR_CODE_10,
                            new int[]{
                                    R.string.error_msg_422_maximum_reached_heading,
                                    R.string.error_msg_422_add_payment_method_10
                            }
                    );

                    put(
                            ERROR_CODE_11,
                            new int[]{
                                    R.string.error_msg_422_maximum_reached_heading,
                                    R.string.error_msg_422_add_payment_method_11
                            }
                    );

                    put(
                            ERROR_CODE_12,
                            new int[]{
                                    R.string.error_msg_422_bank_authorization_failed_heading,
                                    R.string.error_msg_422_bank_authorization_failed
                            }
                    );

                    // The duplicate pair under "13" appears only in this table.
                    put(
                            ERROR_CODE_13,
                            new int[]{
                                    R.string.error_msg_422_duplicate_heading,
                                    R.string.error_msg_422_add_payment_method_13
                            }
                    );
                }
            });

            put(500, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_500_server_error_heading,
                                    R.string.error_msg_500_server_00
                            }
                    );
                }
            });
        }
    };

    /**
     * Its 422 map holds "00", "01", "10" and "12", with no "11" or "13". Trace:
     * editPaymentMethodErrors.get(422).get("11") returns null, while the same call on
     * addPaymentMethodErrors returns the second maximum-reached pair.
     */
    Map<Integer, Map<String, int[]>> editPaymentMethodErrors = new HashMap<Integer, Map<String, int[]>>() {
        {
            put(400, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_400_bad_request_heading,
                                    R.string.error_msg_400_bad_request_00
                            }
                    );
                }
            });

            put(403, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_edit_payment_method_failed_heading,
                                    R.string.error_msg_save_payment_method
                            }
                    );
                }
            });

            // The 404 entry repeats the 403 pair exactly.
            put(404, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_edit_payment_method_failed_heading,
                                    R.string.error_msg_save_payment_method
                            }
                    );
                }
            });

            put(422, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_edit_payment_method_failed_heading,
                                    R.string.error_msg_422_missing_required_00
                            }
                    );

                    put(
                            ERROR_CODE_01,
                            new int[]{
                                    R.string.error_msg_edit_payment_method_failed_heading,
                                    R.string.error_msg_422_invalid_inputs_01
                            }
                    );

                    // This reuses the "10" pair of addPaymentMethodErrors, so the two tables give
                    // the same text for this sub-code.
                    put(
                            ERROR_CODE_10,
                            new int[]{
                                    R.string.error_msg_422_maximum_reached_heading,
                                    R.string.error_msg_422_add_payment_method_10
                            }
                    );

                    // The bank-authorization pair sits under "12" here, matching
                    // addPaymentMethodErrors but not checkoutErrors, which keys it under "10".
                    put(
                            ERROR_CODE_12,
                            new int[]{
                                    R.string.error_msg_422_bank_authorization_failed_heading,
                                    R.string.error_msg_422_bank_authorization_failed
                            }
                    );
                }
            });

            put(500, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_500_server_error_heading,
                                    R.string.error_msg_500_server_00
                            }
                    );
                }
            });
        }
    };

    /**
     * Only 400, 403, 404 and 500 are keys here, and there is no 422 map. Every inner map holds
     * just "00", so any other sub-code returns null at the inner level.
     */
    Map<Integer, Map<String, int[]>> deletePaymentMethodErrors = new HashMap<Integer, Map<String, int[]>>() {
        {
            put(400, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_400_bad_request_heading,
                                    R.string.error_msg_400_bad_request_00
                            }
                    );
                }
            });

            put(403, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_delete_payment_method_failed_heading,
                                    R.string.error_msg_delete_payment_method
                            }
                    );
                }
            });

            // The 404 entry repeats the 403 pair exactly.
            put(404, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_delete_payment_method_failed_heading,
                                    R.string.error_msg_delete_payment_method
                            }
                    );
                }
            });

            put(500, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_500_server_error_heading,
                                    R.string.error_msg_500_server_00
                            }
                    );
                }
            });
        }
    };

    /**
     * The outer keys are 400, 409, 422 and 500. Its 422 map, with seven sub-codes, is the largest
     * 422 map in the file.
     */
    Map<Integer, Map<String, int[]>> createAccountErrors = new HashMap<Integer, Map<String, int[]>>() {
        {
            put(400, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_400_bad_request_heading,
                                    R.string.error_msg_400_bad_request_00
                            }
                    );
                }
            });

            // The "00" and "01" entries share the conflict heading used by editProfileErrors, each
            // with its own message id.
            put(409, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_409_conflict_heading,
                                    R.string.error_msg_409_create_account_00
                            }
                    );

                    put(
                            ERROR_CODE_01,
                            new int[]{
                                    R.string.error_msg_409_conflict_heading,
                                    R.string.error_msg_409_create_account_01
                            }
                    );
                }
            });

            put(422, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_create_account_failed_heading,
                                    R.string.error_msg_422_missing_required_00
                            }
                    );

                    put(
                            ERROR_CODE_01,
                            new int[]{
                                    R.string.error_msg_create_account_failed_heading,
                                    R.string.error_msg_422_invalid_inputs_01
                            }
                    );

                    // "10" through "13" point at the same eight ids as the 422 entries of
                    // addKeycardErrors. Any edit to one table's entries has to be mirrored in the
                    // other for the two to stay in step.
                    put(
                            ERROR_CODE_10,
                            new int[]{
                                    R.string.error_msg_422_invalid_card_number_heading,
                                    R.string.error_msg_422_add_keycard_10
                            }
                    );

                    put(
                            ERROR_CODE_11,
                            new int[]{
                                    R.string.error_msg_422_already_registered_heading,
                                    R.string.error_msg_422_add_keycard_11
                            }
                    );

                    put(
                            ERROR_CODE_12,
                            new int[]{
                                    R.string.error_msg_422_card_hotlisted_heading,
                                    R.string.error_msg_422_add_keycard_12
                            }
                    );

                    put(
                            ERROR_CODE_13,
                            new int[]{
                                    R.string.error_msg_422_unusual_card_status_heading,
                                    R.string.error_msg_422_add_keycard_13
                            }
                    );

                    // The entry under "20" is the only one whose heading id has no error_msg_
                    // prefix, and "20" occurs in no other table.
                    put(
                            ERROR_CODE_20,
                            new int[]{
                                    R.string.account_created_keycard_registration_failed_heading,
                                    R.string.error_msg_422_create_account_20
                            }
                    );
                }
            });

            // The 500 map holds "00" and "01", as in loginErrors and resendLinkErrors.
            put(500, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_500_server_error_heading,
                                    R.string.error_msg_500_server_00
                            }
                    );

                    put(
                            ERROR_CODE_01,
                            new int[]{
                                    R.string.error_msg_500_server_error_heading,
                                    R.string.error_msg_500_server_01
                            }
                    );
                }
            });
        }
    };

    /**
     * The outer keys are 400, 422 and 500, and the 422 map holds "00", "01" and "10" through "13".
     */
    Map<Integer, Map<String, int[]>> resendLinkErrors = new HashMap<Integer, Map<String, int[]>>() {
        {
            put(400, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_400_bad_request_heading,
                                    R.string.error_msg_400_bad_request_00
                            }
                    );
                }
            });

            put(422, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_resend_link_failed_heading,
                                    R.string.error_msg_422_missing_required_00
                            }
                    );

                    put(
                            ERROR_CODE_01,
                            new int[]{
                                    R.string.error_msg_resend_link_failed_heading,
                                    R.string.error_msg_422_invalid_inputs_01
                            }
                    );

                    // "10" reuses the account-not-found pair from forgotPasswordErrors.
                    put(
                            ERROR_CODE_10,
                            new int[]{
                                    R.string.error_msg_account_not_found_heading,
                                    R.string.error_msg_account_not_found
                            }
                    );

                    // "11" and "12" each have a heading and a message used only in this table.
                    put(
                            ERROR_CODE_11,
                            new int[]{
                                    R.string.error_msg_422_activation_in_progress_heading,
                                    R.string.error_msg_422_resend_link_11
                            }
                    );

                    put(
                            ERROR_CODE_12,
                            new int[]{
                                    R.string.error_msg_422_account_already_activated_heading,
                                    R.string.error_msg_422_resend_link_12
                            }
                    );

                    // "13" reuses the unusual-activity pair that loginErrors keys under 401 "03"
                    // and the two password tables key under 422 "12".
                    put(
                            ERROR_CODE_13,
                            new int[]{
                                    R.string.error_msg_unusual_activity_heading,
                                    R.string.error_msg_login_unusual_activity
                            }
                    );
                }
            });

            // Its 500 map also carries "01", like loginErrors and createAccountErrors.
            put(500, new HashMap<String, int[]>() {
                {
                    put(
                            ERROR_CODE_00,
                            new int[]{
                                    R.string.error_msg_500_server_error_heading,
                                    R.string.error_msg_500_server_00
                            }
                    );

                    put(
                            ERROR_CODE_01,
                            new int[]{
                                    R.string.error_msg_500_server_error_heading,
                                    R.string.error_msg_500_server_01
                            }
                    );
                }
            });
        }
    };

    // generate an AlertDialog containing an error
    AlertDialog generateErrorAlertDialog(Context context);

    // return AlertDialog.Builder containing default error config (title, message, etc)
    AlertDialog.Builder generateErrorAlertDialog(Context context, int titleResource, int messageResource);

    /**
     * Only a Context is passed, so no status or sub-code arrives through the arguments. An
     * implementation that picks an entry from changePasswordErrors has to get those values from
     * somewhere else, such as its own fields.
     */
    AlertDialog generateChangePasswordErrorAlertDialog(Context context);

    /**
     * The single Context parameter carries no error data, in the same way as the change-password
     * variant above.
     */
    AlertDialog generateAddKeycardErrorAlertDialog(Context context);

    /**
     * The declared result is a finished AlertDialog, not a builder, so callers cannot add buttons
     * to it through the builder methods declared below.
     */
    AlertDialog generateResendActivationErrorAlertDialog(Context context);

    /**
     * Its single Context parameter carries no status or sub-code, and it returns a finished
     * AlertDialog rather than a builder, like the three methods above.
     */
    AlertDialog generateCreateAccountErrorAlertDialog(Context context);

    /**
     * Unlike the other dialog methods, it takes a ready message String rather than resource ids,
     * so its text does not come from a table through its parameters. An Activity is also a
     * Context, so the same object can be passed to the Context-based methods.
     */
    AlertDialog generateLoginAlertDialog(Activity activity, String message);

    /**
     * Add custom developer content to the AlertDialog.Builder
     *
     * @param context Context: The application's context
     * @param builder AlertDialog.Builder: The AlertDialog.Builder object for the AlertDialog
     * @return AlertDialog.Builder: The AlertDialog.Builder object for the AlertDialog
     */
    AlertDialog.Builder addCallCustomerServiceErrorButton(Context context, AlertDialog.Builder builder);

    /**
     * Add custom developer content to the AlertDialog.Builder
     *
     * @param activity Activity: The calling Activity View
     * @param builder  AlertDialog.Builder: The AlertDialog.Builder object for the AlertDialog
     * @return AlertDialog.Builder: The AlertDialog.Builder object for the AlertDialog
     */
    AlertDialog.Builder addResetPasswordErrorButton(Activity activity, AlertDialog.Builder builder);

    /**
     * It takes an emailAddress String in addition to the Activity and builder that the
     * reset-password button method takes. Returning the builder lets the call be chained with the
     * other button methods before formatAlertDialog.
     */
    AlertDialog.Builder addResendConfirmationLinkButton(Activity activity, AlertDialog.Builder builder, String emailAddress);

    // build and format an AlertDialog from the given builder
    AlertDialog formatAlertDialog(Context context, AlertDialog.Builder builder);
}
