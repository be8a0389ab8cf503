package json

import java.lang.reflect.Modifier
import org.json.JSONArray

/**
 * Turns the SDK's tube list into plain lists and maps (one map per tube with each of its fields)
 * and gives such a value as JSON text.
 */
object TubeListConverter {
    fun fromList(list: List<Any?>): List<Map<String, Any?>?> = list.map { item ->
        item?.javaClass?.declaredFields
            ?.filter { !Modifier.isStatic(it.modifiers) }
            ?.associate { it.isAccessible = true; it.name to it.get(item) }
    }

    fun toJsonValue(value: List<Any?>): String = JSONArray(value).toString()
}
