/*
 * Names the two widget kinds, a task list and a task-list progress widget.
 */
package com.fensalix.waterapp.feature.task.widget.config

enum class Widget {
  TaskListWidget,
  TaskListProgressWidget
}
