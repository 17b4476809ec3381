/*
 * Base for substitutors that turn a type's constructor into a replacement. e delegates to
 * buildSubstitution, and the companion builds positional or map-based substitutions from a
 * constructor's tasks and type arguments.
 */
package app.core

import app.core.jm5
import app.core.mm5

abstract class TypeSubstitutorBase : mm5() {
  companion object {
    fun createFromType(type: ConstructedType): mm5 = createSimpleType(type.typeConstructor, type.arguments)

    fun createSimpleType(constructor: ScheduleSpec, arguments: List<jm5>): mm5 {
      val parameters = constructor.getTasks()
      // An empty task list or an uncaptured first task takes the positional path. Otherwise tasks
      // are keyed by substitutionKey, and zip drops the extras when the lists differ in length.
      return if (parameters.firstOrNull()?.isCaptured() != true) {
        ArraySubstitution(parameters.toTypedArray(), arguments.toTypedArray(), false)
      } else {
        create(parameters.map { it.substitutionKey() }.zip(arguments).toMap(), false)
      }
    }
    fun create(map: Map<*, jm5?>, approximate: Boolean = false): TypeSubstitutorBase = MapSubstitution(map, approximate)
  }

  override fun e(type: ConstructedType): jm5? = buildSubstitution(type.typeConstructor)
  abstract fun buildSubstitution(constructor: ScheduleSpec): jm5?
}
