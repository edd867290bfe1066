// Server API stand-in: the server, driven by console lines.
package standin;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.*;
import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.expansion.PlaceholderExpansion;
import org.bukkit.*;
import org.bukkit.boss.BossBar;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.*;
import org.yaml.snakeyaml.Yaml;

public final class StandIn implements Server, ConsoleCommandSender {
    private static StandIn current;
    public final World world = new World("world");
    public final BanList<String> bans = new BanList<>();
    public final List<BossBar> bars = new ArrayList<>();
    public final List<PluginCommand> commands = new ArrayList<>();
    public final Map<String, PlaceholderExpansion> expansions = new HashMap<>();
    public final ScoreboardManager scoreboards = new ScoreboardManager();
    private PluginManager plugins = new PluginManager();
    private BukkitScheduler scheduler = new BukkitScheduler();
    private List<Player> online = new ArrayList<>();
    private Set<String> ops = new HashSet<>();
    private Set<String> grants = new HashSet<>();
    private Map<String, String> defaults = new HashMap<>();
    private StringBuilder out = new StringBuilder();
    private Path dir;
    private boolean stopped;

    public record Offline(UUID getUniqueId, String getName) implements OfflinePlayer {
        public boolean isOnline() { return false; }
    }

    private static class NoPlayer extends RuntimeException {
        NoPlayer(String name) { super("No player " + name); }
    }

    private StandIn(Path dir) { this.dir = dir; }
    public static StandIn get() { return current; }
    public static UUID uuid(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
    public File folder(String name) { return dir.resolve("plugins").resolve(name).toFile(); }

    public static void print(String text) {
        String s = text.replace('\u00a7', '&');
        System.out.println(s);
        current.out.append(s).append('\n');
    }

    public static void error(Throwable e) {
        print("Error: " + e + (e.getCause() != null ? ", caused by " + e.getCause() : ""));
        e.printStackTrace();
    }

    public static StandIn start(Path workDir) {
        StandIn s = current = new StandIn(workDir.toAbsolutePath());
        JavaPlugin papi = new JavaPlugin() { };
        papi.init(new PluginDescriptionFile("PlaceholderAPI", "2.11.6", null, List.of()));
        s.plugins.enablePlugin(papi);
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            for (URL url : Collections.list(cl.getResources("plugin.yml"))) { s.enable(url, cl); }
            File[] jars = s.folder("").listFiles((d, n) -> n.endsWith(".jar"));
            for (File jar : jars == null ? new File[0] : jars) {
                URLClassLoader l = new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandIn.class.getClassLoader());
                s.enable(l.findResource("plugin.yml"), l);
            }
        } catch (IOException e) {
            error(e);
        }
        return s;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) { return o instanceof Map ? (Map<String, Object>) o : Map.of(); }

    private static List<String> list(Object o) {
        return (o == null ? List.of() : o instanceof List<?> l ? l : List.of(o)).stream().map(String::valueOf).toList();
    }

    private void enable(URL url, ClassLoader loader) {
        try (InputStream in = url.openStream()) {
            Map<String, Object> yml = new Yaml().load(in);
            List<String> authors = new ArrayList<>(list(yml.get("author")));
            authors.addAll(list(yml.get("authors")));
            PluginDescriptionFile d = new PluginDescriptionFile((String) yml.get("name"), String.valueOf(yml.get("version")),
                (String) yml.get("main"), authors);
            JavaPlugin p = (JavaPlugin) Class.forName(d.getMain(), true, loader).getDeclaredConstructor().newInstance();
            p.init(d);
            map(yml.get("commands")).forEach((k, v) ->
                commands.add(new PluginCommand(k, list(map(v).get("aliases")), String.valueOf(map(v).getOrDefault("usage", "/" + k)), p)));
            map(yml.get("permissions")).forEach((k, v) ->
                defaults.put(k.toLowerCase(), String.valueOf(map(v).getOrDefault("default", "op"))));
            // Each plugin is enabled right after it loads, classpath first and then jars; depend
            // and softdepend are not read, unlike Bukkit, which orders plugins by them.
            plugins.enablePlugin(p);
        } catch (Exception e) {
            error(e);
        }
    }

    // Ticks every 50 ms while no line waits; queued lines run one after another.
    public static void main(String[] args) throws Exception {
        StandIn s = start(Path.of(""));
        LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();
        new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(queue::add);
            queue.add("stop");
        }).start();
        for (long next = 0; !s.stopped; s.out.setLength(0)) {
            String line = queue.poll(next - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (line != null) {
                s.run(line);
            } else {
                s.scheduler.tick();
                next = System.currentTimeMillis() + 50;
            }
        }
        System.exit(0);
    }

    public String run(String line) {
        try {
            line(line);
        } catch (NoPlayer e) {
            print(e.getMessage());
        } catch (Exception e) {
            error(e);
        }
        String s = out.toString().stripTrailing();
        out.setLength(0);
        return s;
    }

    private Player player(String name) { return Optional.ofNullable(getPlayerExact(name)).orElseThrow(() -> new NoPlayer(name)); }
    private <E extends Event> E call(E event) { plugins.callEvent(event); return event; }

    private void line(String line) throws InterruptedException {
        String t = line.strip();
        String[] w = t.split(" +");
        String rest = t.split(" +", 3).length > 2 ? t.split(" +", 3)[2] : "";
        String key = t.isEmpty() || t.startsWith("#") ? "#" : t.startsWith("/") ? "console"
            : w.length > 1 && w[1].startsWith("/") ? "/" : w[0];
        Player p = List.of("/", "quit", "tab", "info", "chat", "move", "damage", "die").contains(key)
            ? player(w[key.equals("/") ? 0 : 1]) : null;
        switch (key) {
            case "#" -> { }
            case "console" -> command(this, t);
            case "/" -> command(p, t.substring(t.indexOf('/')));
            case "join" -> join(w[1]);
            case "quit" -> leave(p);
            case "op" -> ops.add(w[1].toLowerCase());
            case "perm" -> grants.add(w[1].toLowerCase() + " " + w[2].toLowerCase());
            case "tab" -> tab(p, line.substring(line.indexOf('/') + 1).split(" ", -1));
            case "info" -> info(p);
            case "papi" -> print(PlaceholderAPI.setPlaceholders(Bukkit.getOfflinePlayer(w[1]), rest));
            // When not cancelled, the line's own text goes to every online player, so changes a
            // listener makes to the message, format or recipients are ignored, unlike Bukkit.
            case "chat" -> broadcast(call(new AsyncPlayerChatEvent(p, rest)).isCancelled() ? null : "<" + p.getDisplayName() + "> " + rest);
            case "move" -> {
                Location f = p.getLocation();
                Location to = new Location(f.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                // The parsed point is used even if a listener changed the event's destination,
                // unlike Bukkit, which moves the player to getTo.
                if (!call(new PlayerMoveEvent(p, f, to)).isCancelled()) { p.teleport(to); }
            }
            case "damage" -> {
                EntityDamageEvent e = w.length > 2 ? new EntityDamageByEntityEvent(player(w[2]), p) : new EntityDamageEvent(p);
                print(p.getName() + (call(e).isCancelled() ? " took no damage" : " took damage"));
            }
            case "die" -> {
                // No death message is broadcast and no respawn event fires, and the player is
                // moved to spawn at once, unlike Bukkit.
                call(new PlayerDeathEvent(p));
                p.teleport(p.getWorld().getSpawnLocation());
            }
            case "sleep" -> {
                for (long i = Math.round(Double.parseDouble(w[1]) * 20); i > 0; i--) {
                    Thread.sleep(50);
                    scheduler.tick();
                }
            }
            case "stop" -> stop();
            default -> print("Unknown line: " + t);
        }
    }

    private void join(String name) {
        if (bans.isBanned(name)) {
            print(name + " could not join: " + bans.getBanEntry(name).getReason());
        } else if (getPlayerExact(name) == null) {
            Player p = new Player(name, world.getSpawnLocation());
            online.add(p);
            broadcast(call(new PlayerJoinEvent(p, "\u00a7e" + name + " joined the game")).getJoinMessage());
        }
    }

    public void leave(Player p) {
        String message = call(new PlayerQuitEvent(p, "\u00a7e" + p.getName() + " left the game")).getQuitMessage();
        online.remove(p);
        broadcast(message);
    }

    private void broadcast(String message) {
        if (message != null) { getOnlinePlayers().forEach(o -> o.sendMessage(message)); }
    }

    private PluginCommand find(String label) {
        return commands.stream().filter(c -> c.getName().equalsIgnoreCase(label) || c.getAliases().stream().anyMatch(label::equalsIgnoreCase))
            .findFirst().orElse(null);
    }

    private void command(CommandSender sender, String message) {
        if (sender instanceof Player p && call(new PlayerCommandPreprocessEvent(p, message)).isCancelled()) { return; }
        String[] a = message.substring(1).split(" ");
        PluginCommand c = find(a[0]);
        if (c == null) {
            sender.sendMessage("Unknown command");
        } else if (c.getExecutor() == null || !c.getExecutor().onCommand(sender, c, a[0], Arrays.copyOfRange(a, 1, a.length))) {
            sender.sendMessage(c.getUsage().replace("<command>", a[0]));
        }
    }

    private void tab(Player p, String[] a) {
        String[] args = a.length == 1 ? new String[] {""} : Arrays.copyOfRange(a, 1, a.length);
        PluginCommand c = find(a[0]);
        TabCompleter tc = c == null ? null : c.getTabCompleter() != null ? c.getTabCompleter()
            : c.getExecutor() instanceof TabCompleter e ? e : null;
        List<String> r = tc == null ? null : tc.onTabComplete(p, c, a[0], args);
        // A null result prints nothing, unlike Bukkit, which falls back to matching online player
        // names.
        print(r == null || r.isEmpty() ? "tab:" : "tab: " + String.join(", ", r));
    }

    private void info(Player p) {
        Location l = p.getLocation();
        List<String> h = online.stream().filter(o -> o != p && !o.canSee(p)).map(Player::getName).toList();
        print(String.format(Locale.ROOT, "%s at %s %.1f %.1f %.1f", p.getName(), l.getWorld().getName(), l.getX(), l.getY(), l.getZ()));
        print("display name: " + p.getDisplayName() + ", list name: " + p.getPlayerListName());
        print("allow-flight: " + p.getAllowFlight() + ", flying: " + p.isFlying());
        print("hidden from: " + (h.isEmpty() ? "nobody" : String.join(", ", h)));
        Objective side = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
        if (side != null) {
            print("sidebar: " + side.getDisplayName());
            p.getScoreboard().getEntries().stream().map(side::getScore).filter(Score::isScoreSet)
                .sorted(Comparator.comparingInt(Score::getScore).reversed()).forEach(s -> print("  " + s.getScore() + " " + s.getEntry()));
        }
        bars.stream().filter(b -> b.getPlayers().contains(p)).forEach(b -> print("bossbar: " + b.getTitle() + " (" + b.getColor() + ")"));
        print("inventory open: " + (p.getOpenInventory() == null ? "none" : p.getOpenInventory().getTopInventory()));
    }

    public void stop() {
        for (int i = plugins.getPlugins().length - 1; i >= 0 && !stopped; i--) {
            plugins.disablePlugin(plugins.getPlugins()[i]);
        }
        stopped = true;
    }

    public boolean hasPermission(Player p, String node) {
        // Only the defaults true, op and not op grant, and undeclared nodes count as op; Bukkit
        // also accepts other spellings such as notop.
        String d = defaults.getOrDefault(node.toLowerCase(), "op");
        return grants.contains(p.getName().toLowerCase() + " " + node.toLowerCase()) || d.equals("true")
            || d.equals("op") && p.isOp() || d.equals("not op") && !p.isOp();
    }

    public boolean isOp(String name) { return ops.contains(name.toLowerCase()); }

    public void sendMessage(String message) { print("[CONSOLE] " + message); }
    public String getName() { return "CONSOLE"; }
    public boolean hasPermission(String name) { return true; }
    public boolean isOp() { return true; }

    public Player getPlayerExact(String name) {
        return online.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public Player getPlayer(String name) {
        List<Player> starts = online.stream().filter(p -> p.getName().toLowerCase().startsWith(name.toLowerCase())).toList();
        // Returns null when several names start with the prefix, unlike Bukkit, which picks the
        // one whose length is closest.
        return getPlayerExact(name) != null ? getPlayerExact(name) : starts.size() == 1 ? starts.get(0) : null;
    }

    public Player getPlayer(UUID id) { return online.stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null); }
    public Collection<Player> getOnlinePlayers() { return List.copyOf(online); }
    public PluginManager getPluginManager() { return plugins; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public World getWorld(String name) { return world.getName().equalsIgnoreCase(name) ? world : null; }
}
