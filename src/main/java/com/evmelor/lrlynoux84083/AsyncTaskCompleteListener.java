/*
 * Callback that receives a finished task's result or asks for a new HTTP task.
 */
package com.evmelor.lrlynoux84083;

interface AsyncTaskCompleteListener<T> {
	public void onTaskComplete( T result );
	public void launchNewHttpTask();
}
