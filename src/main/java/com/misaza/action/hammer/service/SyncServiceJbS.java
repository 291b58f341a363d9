/*
 * A JobService that schedules and runs SyncService.syncAll. scheduleSync asks JobScheduler to run
 * this job between 1 second and 1 minute from now. onStartJob does the sync inline and reports the
 * job as finished.
 */
package com.misaza.action.hammer.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

public class SyncServiceJbS extends JobService {


    public static void scheduleSync(Context context) {
        ComponentName componentName = new ComponentName(context, SyncServiceJbS.class);
        // Scheduling again with the same job id 8888 replaces any pending instance instead of
        // adding another.
        JobInfo.Builder builder = new JobInfo.Builder(8888, componentName);
        builder.setMinimumLatency(1000);
        // The deadline forces the job to run within 60 seconds even if other constraints are
        // unmet.
        builder.setOverrideDeadline(1000 * 60);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        SyncService.syncAll(this);
        // Returning false marks the job done when this method returns; work that syncAll starts
        // elsewhere is not covered by the job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // False means a stopped job is not rescheduled.
        return false;
    }
}
