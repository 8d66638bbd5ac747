// Android build steps Maven has no plugin for here (run by gmavenplus in the initialize phase):
// 1. each AAR is unpacked; its classes.jar goes on the class paths as a system dependency, its res/ to aapt;
// 2. the Kotlin Android Extensions jar is relocated for the plain (not embeddable) compiler;
// 3. Debian's aapt makes R (app and library packages) and the resource package Robolectric reads.
def target = new File(project.build.directory)
def aarDir = new File(target, "aar")
def resDirs = []
def packages = []

project.artifacts.findAll { it.type == "aar" }.sort { it.id }.each { aar ->
    def dir = new File(aarDir, "${aar.groupId}-${aar.artifactId}-${aar.version}")
    if (!dir.exists()) ant.unzip(src: aar.file, dest: dir)
    def jars = [new File(dir, "classes.jar")] + (new File(dir, "libs").listFiles()?.toList() ?: [])
    jars.findAll { it.name.endsWith(".jar") && it.exists() }.each { jar ->
        project.dependencies.add(new org.apache.maven.model.Dependency(
                groupId: aar.groupId, artifactId: "${aar.artifactId}-${jar.name}", version: aar.version,
                scope: "system", systemPath: jar.absolutePath))
    }
    def res = new File(dir, "res")
    if (res.list()?.length) {
        resDirs << res
        if (new File(res, "values").exists()) {
            packages << (new File(dir, "AndroidManifest.xml").text =~ /package="([^"]+)"/)[0][1]
        }
    }
}
project.resolvedArtifacts = null
project.dependencyArtifacts = null

def extensions = new File(project.properties["extensions.jar"])
if (!extensions.exists()) {
    def rules = new File(target, "ext/rules.txt")
    rules.text = "rule org.jetbrains.kotlin.com.intellij.** com.intellij.@1\n"
    new org.pantsbuild.jarjar.Main().process(rules, new File(target, "ext/kotlin-android-extensions-embeddable.jar"), extensions)
}

def rDir = new File(target, "generated-sources/r")
rDir.mkdirs()
def command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
               "-M", "${project.basedir}/src/main/AndroidManifest.xml",
               "-I", project.properties["framework.res"], "-S", "${project.basedir}/src/main/res"]
resDirs.each { command += ["-S", it.absolutePath] }
command += ["--extra-packages", packages.unique().join(":"), "-J", rDir.absolutePath,
            "-F", new File(target, "karaoke.ap_").absolutePath]
def process = command.collect { it.toString() }.execute()
process.consumeProcessOutput(System.out, System.err)
if (process.waitFor() != 0) throw new IllegalStateException("aapt failed: " + command.join(" "))

project.addCompileSourceRoot(rDir.absolutePath)
project.addCompileSourceRoot(new File(project.basedir, "stubs/src").absolutePath)
project.addTestCompileSourceRoot(new File(project.basedir, "stubs/server").absolutePath)
