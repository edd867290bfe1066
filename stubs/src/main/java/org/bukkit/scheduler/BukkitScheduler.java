// Server API stand-in.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.Plugin;
import standin.StandIn;

public class BukkitScheduler {
    private List<BukkitTask> tasks = new ArrayList<>();
    private long tick;
    private int ids;

    public BukkitTask runTask(Plugin plugin, Runnable task) { return add(task, 0, 0); }
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return add(task, delay, 0); }
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return add(task, delay, Math.max(1, period)); }
    public void cancelTask(int id) { tasks.stream().filter(t -> t.id == id).forEach(BukkitTask::cancel); }

    private BukkitTask add(Runnable task, long delay, long period) {
        tasks.add(new BukkitTask(++ids, task, tick + Math.max(1, delay), period));
        return tasks.get(tasks.size() - 1);
    }

    /**
     * Tasks run only when this is called, whereas Bukkit advances its scheduler by itself once per
     * server tick.
     */
    public void tick() {
        tick++;
        for (BukkitTask t : new ArrayList<>(tasks)) {
            if (!t.isCancelled() && t.next <= tick) {
                t.next += t.period;
                try {
                    t.task.run();
                } catch (Throwable e) {
                    StandIn.error(e);
                }
                if (t.period == 0) { t.cancel(); }
            }
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
