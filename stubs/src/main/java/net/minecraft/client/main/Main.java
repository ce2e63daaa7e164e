// Stand-in for the game and its mod loader: the launcher that does the host's part. It loads the
// mod as the loader does, runs the game's client opened to LAN with its server in a save folder,
// and takes one action a line (see README).
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.Container;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

import ru.zallevex.ecolib.api.RTNEconomyProvider;

public final class Main {
    /** The mods are loaded once a game; servers come and go. */
    private static final List<String> MOD_IDS = new ArrayList<>();
    private static final List<String> LOAD_REPORT = new ArrayList<>();

    private final Path saveFolder;
    private final Consumer<String> out;
    private final List<String> log = new ArrayList<>();
    private MinecraftServer server;
    private CommandDispatcher<CommandSourceStack> dispatcher;

    public Main(Path saveFolder, Consumer<String> out) throws Exception {
        this.saveFolder = saveFolder;
        this.out = out;
        synchronized (MOD_IDS) {
            if (MOD_IDS.isEmpty()) loadMods();
        }
        LOAD_REPORT.forEach(this::print);
        startServer();
    }

    /**
     * The game's Main parses launch options and opens the client window. This one takes only an
     * optional save folder, runs one action per line from standard input until "stop" or end of
     * input, then saves.
     */
    public static void main(String[] args) throws Exception {
        Main game = new Main(Path.of(args.length > 0 ? args[0] : "run/world"), System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            if (!line.isBlank()) game.run(line.trim());
        }
        game.server.saveAll();
    }

    private void print(String text) {
        log.add(text);
        out.accept(text);
    }

    public MinecraftServer server() { return server; }
    public List<String> log() { return log; }

    /** Does one input line and returns what it printed. */
    public List<String> run(String line) {
        int from = log.size();
        print("> " + line);
        try {
            act(line.split("\\s+"), line);
        } catch (CommandSyntaxException | RuntimeException e) {
            print("error: " + e);
        }
        return List.copyOf(log.subList(from, log.size()));
    }

    // ---- the loader's part ----

    private static void loadMods() throws Exception {
        Path classes = Path.of(Main.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        String toml = Files.readString(classes.resolve("META-INF/neoforge.mods.toml"));
        // Mod ids come from a regex over neoforge.mods.toml, so only modId lines count, where FML
        // parses the whole TOML file.
        Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml);
        while (m.find()) MOD_IDS.add(m.group(1));
        List<Class<?>> found;
        try (Stream<Path> files = Files.walk(classes)) {
            found = files.filter(f -> f.toString().endsWith(".class")).<Class<?>>map(f -> load(classes.relativize(f).toString())).filter(c -> c != null).toList();
        }
        for (String modId : MOD_IDS) {
            IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            for (Class<?> c : found) {
                if (c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)) {
                    // Only a constructor taking exactly (IEventBus, ModContainer) is used, while
                    // FML also accepts other constructor shapes, such as one with no arguments.
                    c.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(modId, modBus));
                }
            }
            for (Class<?> c : found) {
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                if (sub == null || !sub.modid().equals(modId) || !List.of(sub.value()).contains(Dist.CLIENT)) continue;
                boolean modEvents = Stream.of(c.getDeclaredMethods()).filter(x -> x.isAnnotationPresent(SubscribeEvent.class))
                        .allMatch(x -> IModBusEvent.class.isAssignableFrom(x.getParameterTypes()[0]));
                (modEvents ? modBus : NeoForge.EVENT_BUS).register(c);
            }
            // Only the block and item registries get a RegisterEvent, while the loader fires one
            // for every registry.
            modBus.post(new RegisterEvent(Registries.BLOCK));
            modBus.post(new RegisterEvent(Registries.ITEM));
            LOAD_REPORT.add(modId + " blocks: " + names(Block.BY_ID.keySet(), modId));
            LOAD_REPORT.add(modId + " items: " + names(Item.BY_ID.keySet(), modId));
            modBus.post(new RegisterPayloadHandlersEvent());
            PayloadRegistrar.CHANNELS.forEach((id, ch) -> LOAD_REPORT.add("payload channel " + id + " version " + ch.version()));
            for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.tabs()) {
                List<Item> entries = modBus.post(new BuildCreativeModeTabContentsEvent(tab)).getEntries();
                if (!entries.isEmpty()) LOAD_REPORT.add("creative tab " + tab.identifier() + ": " + entries.stream().map(Item::toString).collect(Collectors.joining(", ")));
            }
            modBus.post(new RegisterGuiLayersEvent());
            RegisterGuiLayersEvent.LAYERS.forEach(l -> LOAD_REPORT.add("gui layer " + l.id() + " " + l.place()));
            // Translations go straight from the mod's en_us.json into Component.LANGUAGE, whatever
            // language is chosen. The client instead loads them through resource packs for the
            // selected language.
            try (Reader lang = new InputStreamReader(Main.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
                Map<?, ?> entries = new Gson().fromJson(lang, Map.class);
                entries.forEach((k, v) -> Component.LANGUAGE.put((String) k, (String) v));
            }
        }
    }

    private static Class<?> load(String file) {
        try {
            return Class.forName(file.replace(".class", "").replace('/', '.'), false, Main.class.getClassLoader());
        } catch (Throwable e) {
            return null;
        }
    }

    private static String names(Set<Identifier> ids, String modId) {
        return ids.stream().filter(id -> id.getNamespace().equals(modId)).map(Identifier::getPath).collect(Collectors.joining(", "));
    }

    private void startServer() throws Exception {
        server = new MinecraftServer(saveFolder, this::print, MOD_IDS);
        Minecraft.getInstance().player = null;
        dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        print("commands: /" + String.join(", /", dispatcher.getRootNames()));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        print("server started in " + saveFolder);
    }

    // ---- the input lines ----

    private void act(String[] w, String line) throws CommandSyntaxException {
        if (w[0].startsWith("/")) {
            command(null, line.substring(1));
            return;
        }
        switch (w[0]) {
            case "join" -> join(w[1], w.length > 2 && w[2].equals("op"));
            case "tick" -> {
                // Ticks run synchronously on the calling thread, as many as asked, rather than on
                // the server's own thread at twenty per second.
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) server.tickServer();
            }
            case "restart" -> {
                server.saveAll();
                try {
                    startServer();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
            case "hud" -> hud();
            case "money" -> RTNEconomyProvider.get().deposit(player(w[1]).getUUID(), Double.parseDouble(w[2]), "pay");
            default -> playerAct(player(w[0]), w, line);
        }
    }

    private void playerAct(ServerPlayer p, String[] w, String line) throws CommandSyntaxException {
        ServerLevel level = (ServerLevel) p.level();
        if (w[1].startsWith("/")) {
            command(p, line.substring(line.indexOf('/') + 1));
            return;
        }
        switch (w[1]) {
            case "give" -> p.getInventory().add(new ItemStack(item(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1));
            case "wear" -> {
                String name = w[2].toUpperCase();
                EquipmentSlot slot = name.endsWith("HELMET") ? EquipmentSlot.HEAD : name.endsWith("CHESTPLATE") ? EquipmentSlot.CHEST
                        : name.endsWith("LEGGINGS") ? EquipmentSlot.LEGS : EquipmentSlot.FEET;
                p.setItemSlot(slot, new ItemStack(item(w[2])));
            }
            case "menu" -> menu(p);
            case "click" -> {
                if (p.getContainerMenu() == null) throw new IllegalStateException("no menu is open");
                p.getContainerMenu().clicked(Integer.parseInt(w[2]), 0, ContainerInput.PICKUP, p);
                if (p.getContainerMenu() == null) print(p.getName().getString() + "'s menu closed");
            }
            case "look" -> look(level, pos(w, 2));
            case "inv" -> {
                print(p.getName().getString() + " in " + level.dimension().identifier() + " at " + String.format("%.1f %.1f %.1f", p.getX(), p.getY(), p.getZ()));
                print("  inventory: " + contents(p.getInventory()));
            }
            case "place" -> {
                BlockState state = block(w[2]).defaultBlockState();
                BlockPos pos = pos(w, 3);
                // Posts the placement event and sets the block with flag 3 unless the event is
                // cancelled. No item is taken from the inventory, and none of the game's own
                // placement checks run.
                boolean ok = !post(new BlockEvent.EntityPlaceEvent(level, pos, state, p));
                if (ok) level.setBlock(pos, state, 3);
                print(ok ? "placed " + state + " at " + pos : "placing refused");
            }
            case "break" -> {
                BlockPos pos = pos(w, 2);
                boolean ok = !post(new BlockEvent.BreakEvent(level, pos, level.getBlockState(pos), p));
                // Sets air directly, so no drops spawn and no tool wears, unlike a player breaking
                // a block in the game.
                if (ok) level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                print(ok ? "broke the block at " + pos : "breaking refused");
            }
            case "use" -> {
                ItemStack hand = p.getInventory().getItem(0);
                print("use " + hand.getItem() + ": " + hand.getItem().useOn(new UseOnContext(p, hand, pos(w, 2))));
            }
            case "hurt" -> {
                if (p.isInvulnerable()) {
                    print(w[0] + " takes no damage (invulnerable)");
                } else {
                    // Only LivingDamageEvent.Pre is posted and its new damage printed. Health is
                    // not changed, and neither armour nor the game's other damage events take
                    // part.
                    float damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(p, new DamageSource(player(w[2])), Float.parseFloat(w[3]))).getNewDamage();
                    print(w[0] + " takes " + damage + " damage");
                }
            }
            case "tp" -> p.teleportTo(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
            case "drop" -> spawn(level, new ItemEntity(level, 0, 0, 0, new ItemStack(item(w[2]))), w);
            case "spawn" -> spawn(level, new LivingEntity("minecraft:" + w[2], level), w);
            case "goto" -> p.teleportTo(server.getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.parse(w[2]))), 0.5, 64, 0.5, Set.of(), 0, 0, true);
            case "kill" -> {
                if (!w[2].equals("ender_dragon")) throw new IllegalArgumentException("only ender_dragon can be killed here");
                post(new LivingDeathEvent(new EnderDragon(level), new DamageSource(p)));
                print(w[0] + " killed the ender dragon");
            }
            default -> throw new IllegalArgumentException("unknown action: " + line);
        }
    }

    private void join(String name, boolean op) {
        ServerPlayer p = new ServerPlayer(server.overworld(), name, op);
        p.teleportTo(0.5, 64, 0.5);
        server.getPlayerList().placeNewPlayer(p);
        server.services().nameToIdCache().add(new NameAndId(p.getUUID(), name));
        if (Minecraft.getInstance().player == null) Minecraft.getInstance().player = new LocalPlayer(p);
        print(name + " joined the game" + (op ? " as an operator" : ""));
    }

    private void command(ServerPlayer p, String command) {
        CommandSourceStack source = new CommandSourceStack(server, p);
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    private void menu(ServerPlayer p) {
        AbstractContainerMenu menu = p.getContainerMenu();
        if (menu == null) {
            print(p.getName().getString() + " has no menu open");
            return;
        }
        print("menu: " + p.getMenuTitle().getString());
        for (int i = 0; i < menu.getType().rows() * 9; i++) {
            ItemStack stack = menu.getSlot(i).getItem();
            if (stack.isEmpty()) continue;
            Component name = stack.get(DataComponents.CUSTOM_NAME);
            ItemLore lore = stack.get(DataComponents.LORE);
            print("  " + i + ": " + (name != null ? name.getString() : stack.getItem().toString())
                    + (lore == null ? "" : lore.lines().stream().map(Component::getString).collect(Collectors.joining(" | ", " | ", ""))));
        }
    }

    private void look(ServerLevel level, BlockPos pos) {
        print(pos + " in " + level.dimension().identifier() + ": " + level.getBlockState(pos));
        if (level.getBlockEntity(pos) instanceof Container chest) print("  contents: " + contents(chest));
        for (Entity e : level.getEntities().getAll()) if (e.blockPosition().equals(pos)) print("  entity: " + e);
    }

    private void hud() {
        for (RegisterGuiLayersEvent.Layer layer : RegisterGuiLayersEvent.LAYERS) {
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
            // Each layer is drawn once, with a tracker whose partial tick is always 1.
            layer.layer().render(graphics, partial -> 1f);
            print("hud " + layer.id() + ": " + (graphics.texts.isEmpty() ? "nothing drawn" : graphics.texts.size() + " lines"));
            graphics.texts.forEach(text -> print("  " + text));
        }
        LocalPlayer local = Minecraft.getInstance().player;
        if (local != null) print("client levels: " + local.connection.levels().stream().map(k -> k.identifier().toString()).sorted().collect(Collectors.joining(", ")));
    }

    private void spawn(ServerLevel level, Entity entity, String[] w) {
        entity.teleportTo(Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]));
        level.addFreshEntity(entity);
        print("spawned " + entity);
    }

    /** Posts on the game's bus; true when a handler cancelled the event. */
    private static boolean post(Event event) {
        return NeoForge.EVENT_BUS.post(event) instanceof ICancellableEvent c && c.isCanceled();
    }

    private static String contents(Container container) {
        List<String> stacks = new ArrayList<>();
        for (int i = 0; i < container.getContainerSize(); i++) if (!container.getItem(i).isEmpty()) stacks.add(container.getItem(i).toString());
        return stacks.size() + " stacks: " + String.join(", ", stacks);
    }

    private ServerPlayer player(String name) {
        ServerPlayer p = server.getPlayerList().getPlayerByName(name);
        if (p == null) throw new IllegalArgumentException("no player " + name + " is online");
        return p;
    }

    private static Item item(String name) {
        Item item = Item.byName(name);
        if (item == null) throw new IllegalArgumentException("unknown item " + name);
        return item;
    }

    private static Block block(String name) {
        Block block = Block.byName(name);
        if (block == null) throw new IllegalArgumentException("unknown block " + name);
        return block;
    }

    private static BlockPos pos(String[] w, int i) {
        return new BlockPos(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
    }
}
