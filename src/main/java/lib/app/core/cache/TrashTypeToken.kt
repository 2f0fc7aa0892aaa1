package lib.app.core.cache

import app.cache.garbage.AppTrashLoader
import com.google.gson.reflect.TypeToken
import java.util.LinkedList

/** The stored order of the social apps the app-clean notification rotates through (package names). */
class TrashTypeToken(owner: AppTrashLoader) : TypeToken<LinkedList<String>>()
