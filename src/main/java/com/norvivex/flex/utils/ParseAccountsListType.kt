/*
 * Gson type token for deserializing JSON arrays into ArrayList<Account>.
 */
package com.norvivex.flex.utils

import com.google.gson.reflect.TypeToken
import com.norvivex.flex.dto.Account
import java.util.ArrayList

class ParseAccountsListType : TypeToken<ArrayList<Account>>()
