/*
 * Gson type token for deserializing JSON arrays into ArrayList<AccountMigrationDto>.
 */
package com.norvivex.flex.utils

import com.google.gson.reflect.TypeToken
import com.norvivex.flex.dto.AccountMigrationDto
import java.util.ArrayList

class MigrateListType : TypeToken<ArrayList<AccountMigrationDto>>()
